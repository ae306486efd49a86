/*
 * Handles the product query started by InventoryListener: for each enabled product it sends the
 * price or an unavailable flag to native code, then settles any owned purchase by reporting code 6
 * status 7 for subscription-flagged products or consuming it otherwise.
 */
package com.zenvimex.alchemix;

final class PriceListener implements org.a.a.a.b.j {
  public void a(org.a.a.a.b.k result, org.a.a.a.b.l inventory) {
    // A failed query sends nothing, not even unavailable flags.
    if (!result.d())
      for (int i = 0; i < Billing.productIds.length; i++) {
        if (Billing.enabledProducts[i]) {
          String productPrice;
          org.a.a.a.b.o product = inventory.a(Billing.productIds[i]);
          if (product == null) {
            productPrice = null;
          } else {
            productPrice = product.b();
          } 
          if (productPrice == null) {
            ELib.setPrice(false, i, null);
          } else {
            ELib.setPrice(true, i, productPrice);
          } 
          org.a.a.a.b.m purchase = inventory.b(Billing.productIds[i]);
          if (purchase != null && Billing.isOwnedPurchase(purchase))
            if (Billing.subscriptionProducts[i]) {
              ELib.respond(6, i, 7);
            } else {
              // Consume results go to consumeListener.
              Billing.billingHelper.a(inventory.b(Billing.productIds[i]), Billing.consumeListener);
            }  
        } 
      }  
  }
}
