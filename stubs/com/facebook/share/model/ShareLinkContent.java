/* Stand-in for the Facebook SDK's link share content (outside service, not rebuilt). */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    public final Uri contentUrl;
    public final Uri imageUrl;
    public final String description;
    public final String title;

    ShareLinkContent(Uri contentUrl, Uri imageUrl, String description, String title) {
        this.contentUrl = contentUrl;
        this.imageUrl = imageUrl;
        this.description = description;
        this.title = title;
    }
}
