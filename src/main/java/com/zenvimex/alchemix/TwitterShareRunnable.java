/*
 * Builds the Twitter compose intent from the text, the decoded link and the image Uri when
 * present, and starts it with request code 5000 so its result returns through the activity.
 */
package com.zenvimex.alchemix;

import android.net.Uri;

class TwitterShareRunnable implements Runnable {
  final TwitterImagePrepare parent;
  
  final Uri imageUri;
  
  TwitterShareRunnable(TwitterImagePrepare parent, Uri imageUri) {
    this.parent = parent;
    this.imageUri = imageUri;
  }
  
  public void run() {
    // As with the general share, code 1 depends only on an image having been requested.
    if (this.parent.imageUrl != null)
      ELib.respond(1, 0, 0); 
    com.twitter.sdk.android.a.b builder = new com.twitter.sdk.android.a.b(EActivity.mainapp).a(this.parent.text);
    if (this.parent.link != null)
      builder.a(EActivity.decodeUrl(this.parent.link)); 
    if (this.imageUri != null)
      builder.a(this.imageUri); 
    EActivity.mainapp.startActivityForResult(builder.a(), 5000);
  }
}
