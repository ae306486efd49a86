/*
 * Drives the game's ad calls through EActivity.helper and checks three things: the handler
 * HandlerRouter keeps, the answers reported back to the game, and that the back key still reaches
 * the game.
 */
package com.zenvimex.alchemix;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.appodeal.ads.Appodeal;

import org.junit.Test;

import java.util.Arrays;

public class AdsTest extends FreshProcess {
    @Test
    public void adsShowThroughTheHandler() throws Exception {
        EActivity activity = launch();
        HandlerRouter.enabled = true;
        EActivity.helper(0, 0, 0);
        // The first call makes no handler; only a call with second argument 1 creates one, and a
        // repeat keeps the same object.
        assertNull(field(HandlerRouter.class, "handler"));
        assertEquals(0, EActivity.helper(2, 0, 0));
        EActivity.helper(0, 1, 0);
        Object handler = field(HandlerRouter.class, "handler");
        EActivity.helper(0, 1, 0);
        assertSame(handler, field(HandlerRouter.class, "handler"));
        assertTrue(Appodeal.testing);
        assertEquals(1, EActivity.helper(2, 0, 0));
        assertEquals(1, EActivity.helper(2, 1, 0));
        calls.clear();
        EActivity.helper(1, 0, 0);
        EActivity.helper(1, 1, 0);
        EActivity.helper(1, 5, 0);
        assertEquals(Arrays.asList("respond(2,0,0)", "respond(2,0,0)", "respond(4,1,0)"), calls);
        // Turning auto-caching off changes the answer to the next call after it from
        // respond(2,0,0) to respond(3,0,0), and helper(2,0,0) drops back to 0.
        Appodeal.setAutoCache(1, false);
        EActivity.helper(1, 0, 0);
        calls.clear();
        EActivity.helper(1, 0, 0);
        assertEquals(Arrays.asList("respond(3,0,0)"), calls);
        assertEquals(0, EActivity.helper(2, 0, 0));
        // AppodealAds is never an active handler, so the back key still reaches the game
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(calls.contains("key(4,true)"));
    }
}
