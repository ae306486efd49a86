/*
 * Looks up the product's Billing index and reports through ELib.respond. On the matched path it
 * first sends and clears any positive lastCredit and then uses code 6. Otherwise it uses code 5,
 * which includes an index of -1.
 */
package com.zenvimex.alchemix;

import org.a.a.a.b.f;
import org.a.a.a.b.k;
import org.a.a.a.b.m;

final class RespondHandler implements f {

    @Override
    final public void a(m product, k result) {
        int pindex = Billing.productIndex(product);
        if (pindex != -1 && Billing.enabledProducts[pindex] && result.c()) {
            if (Billing.lastCredit > 0) ELib.respond(8, Billing.lastCredit, 0);
            Billing.lastCredit = 0;
            ELib.respond(6, pindex, 6);
        } else {
            ELib.respond(6, pindex, 5);
        }
    }

}
