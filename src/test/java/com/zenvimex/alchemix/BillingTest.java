/*
 * Checks store billing driven through EActivity.helper: setup saves the store and prices,
 * purchases return through the store screen's result, owned products are handled at setup, and
 * billing outlives a destroy without finish. The controller is kept so the store can be answered
 * and the lifecycle driven.
 */
package com.zenvimex.alchemix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.ShadowELib;

public class BillingTest extends FreshProcess {
    private ActivityController<EActivity> controller;
    private EActivity activity;

    @Before
    public void launchIt() {
        controller = launch(null);
        activity = controller.get();
    }

    /** The store's purchase screen answers, through the activity. */
    private void storeAnswers(int resultCode) {
        // Purchases start the store screen with request code 10001; the shadow sends the result
        // back to the activity with no data.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, resultCode, null);
    }

    @Test
    public void setUpFindsTheStoreAndPrices() {
        // Only gems1 has a price, so setup reports 1.99 for product 1, null for product 2 and
        // nothing for product 0.
        org.a.a.j.prices.put("gems1", "1.99");
        EActivity.helper(4, 0, 0);
        assertTrue(calls.contains("respond(9,1,0)"));
        SharedPreferences prefs = activity.getPreferences(0);
        assertEquals(0, prefs.getInt("storeN", -1));
        assertEquals("com.google.play", prefs.getString("storeL", null));
        assertTrue(calls.contains("setPrice(true,1,1.99)"));
        assertTrue(calls.contains("setPrice(false,2,null)"));
        assertFalse(calls.contains("setPrice(false,0,null)"));
        assertEquals(0, EActivity.helper(9, 0, 0));
        assertEquals(1, EActivity.helper(6, 0, 0));
        assertEquals(1, EActivity.helper(7, 0, 0));
        assertEquals(0, EActivity.helper(8, 0, 0));
    }

    @Test
    public void purchasesAnswerTheGame() {
        // Before setup, a purchase is answered at once with respond(6,1,1).
        EActivity.helper(5, 1, 0);
        assertTrue(calls.contains("respond(6,1,1)"));
        EActivity.helper(4, 0, 0);
        // After setup, product 0 is answered respond(6,0,2) with no store screen, while product 1
        // gets respond(7,1,0) and opens one.
        EActivity.helper(5, 0, 0);
        assertTrue(calls.contains("respond(6,0,2)"));
        EActivity.helper(5, 1, 0);
        assertTrue(calls.contains("respond(7,1,0)"));
        // Cancel answers respond(6,-1,4); OK with no data answers respond(6,-1,5).
        storeAnswers(Activity.RESULT_CANCELED);
        assertTrue(calls.contains("respond(6,-1,4)"));
        EActivity.helper(5, 1, 0);
        storeAnswers(Activity.RESULT_OK);
        assertTrue(calls.contains("respond(6,-1,5)"));
        // Once approve is set, gems1 is answered respond(6,1,6) and is no longer owned, while
        // starkey, product 7, stays owned.
        org.a.a.j.approve = true;
        EActivity.helper(5, 1, 0);
        storeAnswers(Activity.RESULT_OK);
        assertTrue(calls.contains("respond(6,1,6)"));
        assertFalse(org.a.a.j.owned.containsKey("gems1"));
        EActivity.helper(5, 7, 0);
        storeAnswers(Activity.RESULT_OK);
        assertTrue(calls.contains("respond(6,7,6)"));
        assertEquals("AP0", org.a.a.j.owned.get("starkey"));
        EActivity.helper(5, 2, 0);
        // The game answering 1 to respond changes product 2's result to respond(6,2,5).
        ShadowELib.answers.put("respond", 1);
        storeAnswers(Activity.RESULT_OK);
        assertTrue(calls.contains("respond(6,2,5)"));
    }

    @Test
    public void ownedProductsAreConsumedOrReported() {
        // Setup answers the owned gems2 and starkey as respond(6,2,6) and respond(6,7,7); gems3,
        // stored with another value, stays owned.
        org.a.a.j.owned.put("gems2", "AP0");
        org.a.a.j.owned.put("starkey", "AP0");
        org.a.a.j.owned.put("gems3", "forged");
        EActivity.helper(4, 0, 0);
        assertTrue(calls.contains("respond(6,2,6)"));
        assertTrue(calls.contains("respond(6,7,7)"));
        assertEquals("forged", org.a.a.j.owned.get("gems3"));
        assertEquals("AP0", org.a.a.j.owned.get("starkey"));
    }

    @Test
    public void savedStoreIsReadAfterARestart() {
        // The values are written as an earlier run would save them, and no setup runs first.
        activity.getPreferences(0).edit().putInt("storeN", 4).putString("storeL", "com.fortumo.billing").commit();
        assertEquals(4, EActivity.helper(9, 0, 0));
        assertEquals(1, EActivity.helper(8, 0, 0));
    }

    @Test
    public void billingOutlivesADestroyThatIsNotFinishing() {
        EActivity.helper(4, 0, 0);
        // A destroy without finish leaves the billing helper in place.
        controller.pause().stop().destroy();
        assertNotNull(Billing.billingHelper);
    }
}
