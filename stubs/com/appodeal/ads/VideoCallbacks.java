/* Stand-in for Appodeal's video callbacks (outside service, not rebuilt). */
package com.appodeal.ads;

public interface VideoCallbacks {
    void onVideoLoaded();

    void onVideoFailedToLoad();

    void onVideoShown();

    void onVideoFinished();

    void onVideoClosed();
}
