/*
 * Stand-in for the Facebook SDK's share dialog (outside service, not rebuilt): starts the share
 * screen for a result, which comes back through the CallbackManager it was registered with.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.share.b;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.t;

public class ShareDialog {
    public static final int REQUEST_CODE = 6000;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, t<b> callback) {
        callbackManager.callbacks.put(REQUEST_CODE, callback);
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent("com.facebook.share.LINK")
                .putExtra("link", content.contentUrl)
                .putExtra("picture", content.imageUrl)
                .putExtra("description", content.description)
                .putExtra("title", content.title);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
