/* Stand-in for the Facebook SDK's app-invite content builder (outside service, not rebuilt). */
package com.facebook.share.model;

public class b {
    private String applinkUrl;
    private String previewImageUrl;

    public void a(String applinkUrl) {
        this.applinkUrl = applinkUrl;
    }

    public void b(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public AppInviteContent a() {
        return new AppInviteContent(applinkUrl, previewImageUrl);
    }
}
