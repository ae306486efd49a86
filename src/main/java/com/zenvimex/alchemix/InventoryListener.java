/*
 * Handles the billing setup result: records whether the service exists, and on success marks
 * billing ready, detects the store, disables products a Fortumo store does not offer, and queries
 * details for the remaining products, which PriceListener receives.
 */
package com.zenvimex.alchemix;

import java.util.ArrayList;
import java.util.List;

final class InventoryListener implements org.a.a.a.b.i {
  public void a(org.a.a.a.b.k setupResult) {
    Billing.serviceAvailable = (setupResult.a() != 3);
    if (setupResult.c()) {
      Billing.billingReady = true;
      Billing.storeName = Billing.billingHelper.a();
      Billing.detectStore();
      List<String> additionalSkuList = new ArrayList<String>();
      for (int i = 0; i < Billing.productIds.length; i++) {
        // This change to enabledProducts lasts for the process, so purchase and product lookups
        // reject these products too.
        if (Billing.isFortumoStore && !Billing.fortumoProducts[i])
          Billing.enabledProducts[i] = false; 
        if (Billing.enabledProducts[i])
          additionalSkuList.add(Billing.productIds[i]); 
      } 
      Billing.billingHelper.a(true, additionalSkuList, Billing.priceListener);
    } else {
      Billing.billingReady = false;
    } 
  }
}
