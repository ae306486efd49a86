/*
 * Stand-in for the Appodeal ad service (outside service, not rebuilt). Ad types are bits:
 * 1 interstitial, 2 video. Auto-cached types load at initialize and again after each show; a
 * show of a loaded type runs shown (video: finished) and closed, of an unloaded one failed to load.
 */
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int VIDEO = 2;

    public static boolean testing;
    private static int autoCache;
    private static int loaded;
    private static InterstitialCallbacks interstitialCallbacks;
    private static VideoCallbacks videoCallbacks;

    public static void setTesting(boolean testing) {
        Appodeal.testing = testing;
    }

    public static void setAutoCache(int types, boolean autoCache) {
        Appodeal.autoCache = autoCache ? Appodeal.autoCache | types : Appodeal.autoCache & ~types;
    }

    public static void initialize(Activity activity, String appKey, int types) {
        load(types & autoCache);
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setVideoCallbacks(VideoCallbacks callbacks) {
        videoCallbacks = callbacks;
    }

    public static boolean isLoaded(int types) {
        return (loaded & types) == types;
    }

    /**
     * Callbacks fire synchronously inside show and load in this stub. The Appodeal SDK fetches ads
     * over the network and reports them later, so initialize does not make a type loaded at once.
     */
    public static boolean show(Activity activity, int type) {
        if (!isLoaded(type)) {
            if (type == INTERSTITIAL && interstitialCallbacks != null) interstitialCallbacks.onInterstitialFailedToLoad();
            if (type == VIDEO && videoCallbacks != null) videoCallbacks.onVideoFailedToLoad();
            return false;
        }
        loaded &= ~type;
        if (type == INTERSTITIAL && interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialShown();
            interstitialCallbacks.onInterstitialClosed();
        }
        if (type == VIDEO && videoCallbacks != null) {
            videoCallbacks.onVideoShown();
            videoCallbacks.onVideoFinished();
            videoCallbacks.onVideoClosed();
        }
        load(type & autoCache);
        return true;
    }

    private static void load(int types) {
        loaded |= types;
        if ((types & INTERSTITIAL) != 0 && interstitialCallbacks != null) interstitialCallbacks.onInterstitialLoaded(false);
        if ((types & VIDEO) != 0 && videoCallbacks != null) videoCallbacks.onVideoLoaded();
    }
}
