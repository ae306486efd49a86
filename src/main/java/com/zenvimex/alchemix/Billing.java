/*
 * Holds in-app purchase state in static fields and drives it through the org.a.a billing helper:
 * init builds the helper and starts setup, InventoryListener marks billing ready, detects the
 * store and queries prices, purchase starts a buy flow settled by PurchaseListener, and
 * onActivityResult hands activity results back to the helper. Products are addressed everywhere by
 * their index into productIds, which also indexes the enabled, Fortumo and subscription flag
 * arrays. Outcomes reach native code through ELib.respond codes.
 */
package com.zenvimex.alchemix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.a.a.an;
import org.a.a.ao;

public class Billing {
  /**
   * Index i here matches index i in each parallel flag array below and the product index sent to
   * and from native code.
   */
  static final String[] productIds = new String[] { "unlock", "gems1", "gems2", "gems3", "super1", "super2", "super3", "starkey" };
  
  /**
   * Only the reference is final: InventoryListener clears entries not marked in fortumoProducts
   * when the store is Fortumo.
   */
  static final boolean[] enabledProducts = new boolean[] { false, true, true, true, true, true, true, true };
  
  /**
   * Products still offered when the detected store is com.fortumo.billing.
   */
  static final boolean[] fortumoProducts = new boolean[] { false, true, false, false, false, false, false, true };
  
  static String storeName;
  
  static org.a.a.j billingHelper;
  
  private static final String[][] productTable = new String[0][];
  
  // pairs of store name and the index of its key in the native id table
  private static final String[] storeIds = new String[] { "com.google.play", "0" };
  
  /**
   * Store name to the key string from ELib.getIds, built once in init and handed to the helper
   * builder.
   */
  private static Map<String, String> productIdMap;
  
  /**
   * Set by InventoryListener after successful setup; purchase refuses to start until it is true.
   */
  static boolean billingReady = false;
  
  private static boolean initRequested = false;
  
  private static boolean setupDone = false;
  
  /**
   * Becomes false only when the setup result code is 3.
   */
  static boolean serviceAvailable = true;
  
  static boolean isFortumoStore = false;
  
  private static boolean storeChecked = false;
  
  private static final String[] knownStores = new String[] { "com.google.play", "com.amazon.apps", "com.samsung.apps", "com.nokia.nstore", "com.fortumo.billing", "com.skubit.android", "net.skubit.android", "com.yandex.store", "Appland", "SlideME", "cm.aptoide.pt" };
  
  /**
   * Position of storeName in knownStores, or -1; saved as storeN so getStoreIndex can answer on a
   * later launch before setup finishes.
   */
  private static int storeIndex = -1;
  
  /**
   * Credit amount from the last handled Fortumo result; reset before each purchase and each
   * handled result.
   */
  static int lastCredit = 0;
  
  // owned products of this kind are reported to the native side instead of being consumed
  static final boolean[] subscriptionProducts = new boolean[] { true, false, false, false, false, false, false, true };
  
  static org.a.a.a.b.j priceListener = new PriceListener();
  
  /**
   * Called after setup with storeName taken from the helper. A null name or one not in knownStores
   * ends with storeIndex at -1; a known name is written to preferences, and a failure there is
   * ignored.
   */
  static void detectStore() {
    if (storeName != null) {
      storeChecked = true;
      isFortumoStore = storeName.equals("com.fortumo.billing");
      // Sends code 9 with 0 for Fortumo and 1 otherwise; isFortumo reads the flag set on the line
      // before, and storeChecked keeps loadStoreState from overwriting it.
      ELib.respond(9, isFortumo() ? 0 : 1, 0);
      for (int i = 0; i < knownStores.length; i++) {
        if (storeName.equals(knownStores[i])) {
          storeIndex = i;
          try {
            SharedPreferences prefs = EActivity.mainapp.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("storeN", storeIndex);
            editor.putString("storeL", storeName);
            editor.commit();
          } catch (Exception exception) {}
          return;
        } 
      } 
    } 
    storeIndex = -1;
  }
  
  /**
   * Receives the outcome of each buy flow started by purchase.
   */
  private static org.a.a.a.b.h purchaseCallback = new PurchaseListener();
  
  static org.a.a.a.b.f consumeListener = new RespondHandler();
  
  /**
   * Reports code 6 with status 1 when billing is not ready and status 2 when the product is
   * disabled; otherwise starts the store flow with request code 10001, whose result comes back
   * through onActivityResult.
   */
  public static void purchase(int index) {
    if (billingHelper != null && billingReady) {
      if (!enabledProducts[index]) {
        ELib.respond(6, index, 2);
        return;
      } 
      lastCredit = 0;
      // developer payload, checked again when the purchase comes back
      String payload = "AP" + ELib.respond(7, index, subscriptionProducts[index] ? 1 : 0);
      // isOwnedPurchase later rebuilds the same "AP" string from the same respond call and
      // requires an exact match.
      billingHelper.a(EActivity.mainapp, productIds[index], 10001, purchaseCallback, payload);
    } else {
      ELib.respond(6, index, 1);
    } 
  }
  
  public static boolean isServiceAvailable() {
    return serviceAvailable;
  }
  
  /**
   * Fallback for the getters when detectStore has not run yet: on the first call fills storeIndex
   * and the Fortumo flag from values saved on an earlier run, keeping any field already set.
   */
  private static void loadStoreState() {
    if (!storeChecked) {
      storeChecked = true;
      try {
        SharedPreferences prefs = EActivity.mainapp.getPreferences(Context.MODE_PRIVATE);
        if (storeIndex == -1)
          storeIndex = prefs.getInt("storeN", -1); 
        if (storeName == null) {
          String name = prefs.getString("storeL", null);
          if (name != null)
            isFortumoStore = name.equals("com.fortumo.billing"); 
        } 
      } catch (Exception exception) {}
    } 
  }
  
  public static int getStoreIndex() {
    loadStoreState();
    return storeIndex;
  }
  
  public static boolean isFortumo() {
    loadStoreState();
    return isFortumoStore;
  }
  
  /**
   * Releases the helper and clears readiness so a later init builds a new one.
   */
  public static void dispose() {
    if (billingHelper != null)
      billingHelper.c(); 
    billingHelper = null;
    billingReady = false;
  }
  
  /**
   * Only results the helper accepts are processed; for Fortumo the credit extra is parsed, and a
   * missing or non-numeric value leaves lastCredit at 0.
   */
  public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (billingHelper != null && billingHelper.a(requestCode, resultCode, data)) {
      lastCredit = 0;
      if (isFortumoStore && data != null)
        try {
          lastCredit = Integer.parseInt(data.getStringExtra("com.fortumo.android.result.CREDIT_AMOUNT"));
        } catch (Exception exception) {} 
    } 
  }
  
  /**
   * init(true) records the request; init(false) proceeds only if an earlier call allowed it.
   * Nothing happens while a helper exists.
   */
  public static void init(boolean allowed) {
    if (allowed) {
      initRequested = true;
    } else if (!initRequested) {
      return;
    } 
    if (billingHelper == null) {
      billingReady = false;
      if (productIdMap == null) {
        productIdMap = new HashMap<String, String>();
        // storeIds holds name and index pairs, so the step is 2: the pair ("com.google.play", "0")
        // maps that store to ELib.getIds(0, 4).
        for (int i = 0; i < storeIds.length; i += 2) {
          int index = Integer.parseInt(storeIds[i + 1]);
          productIdMap.put(storeIds[i], ELib.getIds(index, 4));
        } 
      } 
      // Product registration through ao runs once per process, even across dispose and a new init.
      if (!setupDone) {
        setupDone = true;
        ao helper = ao.a();
        for (int j = 0; j < productTable.length; j++) {
          for (int k = 1; k < productTable[j].length; k++) {
            if (enabledProducts[k - 1])
              try {
                helper.a(productIds[k - 1], productTable[j][0], productTable[j][k]);
              } catch (Exception exception) {} 
          } 
        } 
      } 
      // The builder takes productIdMap, which the block above has already filled.
      an builder = (new an()).a(new String[] { "com.google.play", "com.amazon.apps", "com.fortumo.billing" }).b(2).b(new String[] { "com.google.play", "com.samsung.apps", "com.amazon.apps" }).a(0).a(productIdMap);
      billingHelper = new org.a.a.j(EActivity.mainapp, builder.a());
      // A nonzero reply to code 5 turns on two library flags before setup starts.
      if (ELib.respond(5, 0, 0) != 0) {
        org.a.a.b.b.a(true);
        org.a.a.a.o.a = true;
      } 
      // Setup completes asynchronously; InventoryListener gets the result and sets billingReady.
      billingHelper.a(new InventoryListener());
    } 
  }
  
  /**
   * Also true while the store name is still unknown.
   */
  private static boolean isNotAmazon() {
    return (storeName == null || !storeName.equals("com.amazon.apps"));
  }
  
  /**
   * A purchase counts as owned only for an enabled product whose payload equals the "AP" string
   * built as in purchase; on com.amazon.apps a missing payload is accepted instead.
   */
  static boolean isOwnedPurchase(org.a.a.a.b.m purchase) {
    if (purchase != null) {
      int index = productIndex(purchase);
      if (index != -1 && enabledProducts[index]) {
        String payload = purchase.d();
        if (payload == null && !isNotAmazon())
          return true; 
        String prefix = "AP";
        prefix = prefix + ELib.respond(7, index, subscriptionProducts[index] ? 1 : 0);
        return (payload != null && payload.equals(prefix));
      } 
    } 
    return false;
  }
  
  static int productIndex(org.a.a.a.b.m purchase) {
    return (purchase == null) ? -1 : indexOf(purchase.c());
  }
  
  /**
   * Disabled products are skipped, so their ids give -1 just like unknown ones.
   */
  private static int indexOf(String productId) {
    if (productId != null) {
      for (int i = 0; i < productIds.length; i++) {
        if (enabledProducts[i] && productId.equals(productIds[i]))
          return i; 
      } 
      return -1;
    } 
    return -1;
  }
}
