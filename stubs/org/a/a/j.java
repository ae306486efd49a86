/*
 * Stand-in for OpenIAB's billing helper (outside store service, not rebuilt). It answers unpaid:
 * it knows no prices and no owned purchases but those a test's own call puts into `prices` and
 * `owned` (sku -> developer payload), and the store's purchase screen, started for a result,
 * fails unless a test's own call set `approve`. The store found is the first one offered.
 */
package org.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.a.a.a.b.f;
import org.a.a.a.b.h;
import org.a.a.a.b.i;
import org.a.a.a.b.k;
import org.a.a.a.b.l;
import org.a.a.a.b.m;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class j {
    public static final Map<String, String> prices = new ConcurrentHashMap<String, String>();
    public static final Map<String, String> owned = new ConcurrentHashMap<String, String>();
    public static volatile boolean approve;

    private static final int OK = 0, USER_CANCELED = 1, ERROR = 6, ITEM_NOT_OWNED = 8;

    private final an options;
    private int purchaseRequest = -1;
    private String purchaseSku;
    private String purchasePayload;
    private h purchaseListener;

    public j(Context context, an options) {
        this.options = options;
    }

    /** The store in use. */
    public String a() {
        return options.storeNames[0];
    }

    public void a(i setupListener) {
        setupListener.a(new k(OK));
    }

    public void a(boolean details, List<String> skus, org.a.a.a.b.j listener) {
        l inventory = new l();
        for (String sku : skus) {
            if (prices.containsKey(sku)) inventory.details.put(sku, new org.a.a.a.b.o(prices.get(sku)));
            if (owned.containsKey(sku)) inventory.purchases.put(sku, new m(sku, owned.get(sku)));
        }
        listener.a(new k(OK), inventory);
    }

    public void a(Activity activity, String sku, int requestCode, h listener, String payload) {
        purchaseRequest = requestCode;
        purchaseSku = sku;
        purchasePayload = payload;
        purchaseListener = listener;
        activity.startActivityForResult(new Intent("org.a.a.PURCHASE").putExtra("sku", sku), requestCode);
    }

    /** Takes the purchase screen's result; false when it is not one. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequest || purchaseListener == null) return false;
        h listener = purchaseListener;
        purchaseListener = null;
        if (resultCode == Activity.RESULT_CANCELED) listener.a(new k(USER_CANCELED), null);
        else if (resultCode != Activity.RESULT_OK || !approve) listener.a(new k(ERROR), null);
        else {
            owned.put(purchaseSku, purchasePayload);
            listener.a(new k(OK), new m(purchaseSku, purchasePayload));
        }
        return true;
    }

    /** Consumes an owned purchase. */
    public void a(m purchase, f listener) {
        listener.a(purchase, new k(owned.remove(purchase.c()) != null ? OK : ITEM_NOT_OWNED));
    }

    /** Disposes of the helper: a purchase result that comes later is not taken. */
    public void c() {
        purchaseListener = null;
    }
}
