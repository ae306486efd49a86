/*
 * Wraps the Appodeal SDK as a BaseHandler with two ad slots, where index 0 is the interstitial and
 * index 1 is the video. The constructor sets test mode from HandlerRouter.enabled, turns on
 * auto-caching, initializes the SDK and attaches both listeners. apply shows the ad for a slot,
 * query reports whether it is loaded, and any other index is ignored or reports false.
 */
package com.zenvimex.alchemix;

import com.appodeal.ads.Appodeal;

class AppodealAds extends BaseHandler {
    public AppodealAds()
    {
        Appodeal.setTesting(HandlerRouter.enabled);
        Appodeal.setAutoCache(Appodeal.INTERSTITIAL | Appodeal.VIDEO, true);
        Appodeal.initialize(EActivity.mainapp, "YOUR_APPODEAL_APP_KEY", Appodeal.INTERSTITIAL | Appodeal.VIDEO);
        Appodeal.setInterstitialCallbacks(new InterstitialListener(this));
        Appodeal.setVideoCallbacks(new VideoListener(this));
    }


    @Override
    void apply(int index) {
        if (index == 0) Appodeal.show(EActivity.mainapp, Appodeal.INTERSTITIAL);
        else if (index == 1) Appodeal.show(EActivity.mainapp, Appodeal.VIDEO);
    }

    @Override
    boolean query(int index) {
        if (index == 0) return Appodeal.isLoaded(Appodeal.INTERSTITIAL);
        else if (index == 1) return Appodeal.isLoaded(Appodeal.VIDEO);
        return false;
    }
}
