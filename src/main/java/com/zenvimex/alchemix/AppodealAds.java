package com.zenvimex.alchemix;

import com.appodeal.ads.Appodeal;

class AppodealAds extends BaseHandler {
    public AppodealAds()
    {
        Appodeal.setTesting(HandlerRouter.enabled);
        // ad types: 1 = interstitial, 2 = video
        Appodeal.setAutoCache(3, true);
        Appodeal.initialize(EActivity.mainapp, "YOUR_APPODEAL_APP_KEY", 3);
        Appodeal.setInterstitialCallbacks(new InterstitialListener(this));
        Appodeal.setVideoCallbacks(new VideoListener(this));
    }


    @Override
    void apply(int index) {
        // Index 0 maps to interstitial and 1 to video. Other indices do nothing.
        if (index == 0) Appodeal.show(EActivity.mainapp, 1);
        else if (index == 1) Appodeal.show(EActivity.mainapp, 2);
    }

    @Override
    boolean query(int index) {
        if (index == 0) return Appodeal.isLoaded(1);
        else if (index == 1) return Appodeal.isLoaded(2);
        return false;
    }
}
