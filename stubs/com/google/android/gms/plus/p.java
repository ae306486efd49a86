/* Stand-in for the Google+ share builder (outside service, not rebuilt): builds an ACTION_SEND intent. */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class p {
    private String type;
    private CharSequence text;
    private Uri contentUrl;

    /**
     * The activity is ignored; the public builder uses it and targets the Google+ app.
     */
    public p(Activity activity) { }

    public p a(String type) {
        this.type = type;
        return this;
    }

    public p a(CharSequence text) {
        this.text = text;
        return this;
    }

    public p a(Uri contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public Intent a() {
        return new Intent(Intent.ACTION_SEND).setDataAndType(contentUrl, type).putExtra(Intent.EXTRA_TEXT, text);
    }
}
