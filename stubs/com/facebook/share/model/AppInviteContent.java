/* Stand-in for the Facebook SDK's app-invite content (outside service, not rebuilt). */
package com.facebook.share.model;

public final class AppInviteContent {
    public final String applinkUrl;
    public final String previewImageUrl;

    AppInviteContent(String applinkUrl, String previewImageUrl) {
        this.applinkUrl = applinkUrl;
        this.previewImageUrl = previewImageUrl;
    }
}
