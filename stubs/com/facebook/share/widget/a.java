/* Stand-in for the Facebook SDK's app-invite dialog (outside service, not rebuilt): starts the invite screen. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.AppInviteContent;

public class a {
    public static boolean e() {
        return true;
    }

    public static void a(Activity activity, AppInviteContent content) {
        activity.startActivity(new Intent("com.facebook.share.APP_INVITE")
                .putExtra("link", content.applinkUrl)
                .putExtra("picture", content.previewImageUrl));
    }
}
