/*
 * Settles a finished buy flow: failures report code 6 with status 4 when the result code is 1 and
 * 5 otherwise, a payload mismatch reports 5, subscription-flagged products report 6, and others
 * are consumed.
 */
package com.zenvimex.alchemix;

final class PurchaseListener implements org.a.a.a.b.h {
  public void a(org.a.a.a.b.k result, org.a.a.a.b.m info) {
    int index = Billing.productIndex(info);
    // The index sent may be -1 for an unknown product.
    if (index == -1 || !Billing.enabledProducts[index] || result.d()) {
      ELib.respond(6, index, (result.a() == 1) ? 4 : 5);
    } else if (!Billing.isOwnedPurchase(info)) {
      ELib.respond(6, index, 5);
    } else if (Billing.subscriptionProducts[index]) {
      ELib.respond(6, index, 6);
    } else {
      Billing.billingHelper.a(info, Billing.consumeListener);
    } 
  }
}
