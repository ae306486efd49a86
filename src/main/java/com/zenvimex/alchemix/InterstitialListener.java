/*
 * Relays Appodeal interstitial events for slot 0 to BaseHandler: a load failure sends level 0 and
 * a shown ad sends ready, while load, click and close events do nothing.
 */
package com.zenvimex.alchemix;

import com.appodeal.ads.InterstitialCallbacks;

class InterstitialListener implements InterstitialCallbacks {

    final AppodealAds owner;

    InterstitialListener(AppodealAds owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
    }

    @Override
    public void onInterstitialFailedToLoad() {
        BaseHandler.sendLevel(0);
    }

    @Override
    public void onInterstitialShown() {
        BaseHandler.sendReady();
    }

    @Override
    public void onInterstitialClicked() {

    }

    @Override
    public void onInterstitialClosed() {
    }
}
