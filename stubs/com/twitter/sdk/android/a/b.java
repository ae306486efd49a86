/* Stand-in for the Twitter kit's tweet composer builder (outside service, not rebuilt): builds an ACTION_SEND intent. */
package com.twitter.sdk.android.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class b {
    private String text;
    private URL url;
    private Uri image;

    public b(Context context) { }

    public b a(String text) {
        this.text = text;
        return this;
    }

    public b a(URL url) {
        this.url = url;
        return this;
    }

    public b a(Uri image) {
        this.image = image;
        return this;
    }

    /**
     * Unlike the Twitter kit, no Twitter app or web fallback is targeted.
     */
    public Intent a() {
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url);
        if (image == null) return intent.setType("text/plain");
        return intent.putExtra(Intent.EXTRA_STREAM, image).setType("image/jpeg");
    }
}
