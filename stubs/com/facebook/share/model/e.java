/* Stand-in for the Facebook SDK's link share content builder (outside service, not rebuilt). */
package com.facebook.share.model;

import android.net.Uri;

public class e {
    private Uri contentUrl;
    private Uri imageUrl;
    private String description;
    private String title;

    public void a(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void b(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void b(String description) {
        this.description = description;
    }

    public void a(String title) {
        this.title = title;
    }

    public ShareLinkContent a() {
        return new ShareLinkContent(contentUrl, imageUrl, description, title);
    }
}
