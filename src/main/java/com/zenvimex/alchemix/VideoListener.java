/*
 * Relays Appodeal video events for slot 1 to BaseHandler: a load failure sends level 1, a shown
 * video sends ready and a finished video sends value 1, while load and close events do nothing.
 */
package com.zenvimex.alchemix;

import com.appodeal.ads.VideoCallbacks;

class VideoListener implements VideoCallbacks {
    final AppodealAds owner;

    VideoListener(AppodealAds owner)
    {
        this.owner = owner;
    }

    @Override
    public void onVideoLoaded() {
    }

    @Override
    public void onVideoFailedToLoad() {
        BaseHandler.sendLevel(1);
    }

    @Override
    public void onVideoShown() {
        BaseHandler.sendReady();
    }

    @Override
    public void onVideoFinished() {
        BaseHandler.sendValue(1);
    }

    @Override
    public void onVideoClosed() {

    }
}
