package com.zenvimex.alchemix;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import org.junit.Test;

import stubs.ShadowELib;

/**
 * Starts the app under Robolectric, the Android host here: Android launches EActivity, the
 * window system gives it an 800x480 surface and focus, and the game runs for a second.
 */
public class Start extends FreshProcess {
    @Test
    public void start() throws Exception {
        EActivity activity = launch();
        showWindow(activity, 800, 480);
        Thread.sleep(1000);
        System.out.println("EActivity started: " + activity.getLocalClassName());
        System.out.println("libelib calls: " + calls);
        System.out.println("frames run: " + ShadowELib.frames + ", buffers swapped: " + egl("swaps"));
        System.out.println("Fabric kits: " + Fabric.kits);
        System.out.println("Facebook share callback: " + activity.callbackManager.callbacks.values());
        System.out.println("Branch session open: " + Branch.getInstance(activity).sessionOpen);
        System.out.println("render thread: " + GameThread.instance);
    }
}
