package com.zenvimex.alchemix;

import android.net.Uri;

class TwitterShareRunnable implements Runnable {
  final TwitterImagePrepare parent;
  
  final Uri imageUri;
  
  TwitterShareRunnable(TwitterImagePrepare wrapper, Uri image) {
    this.parent = wrapper;
    this.imageUri = image;
  }
  
  public void run() {
    if (this.parent.imageUrl != null)
      ELib.respond(1, 0, 0); 
    com.twitter.sdk.android.a.b builder = (new com.twitter.sdk.android.a.b(EActivity.mainapp)).a(this.parent.text);
    if (this.parent.hashtags != null)
      builder.a(EActivity.decodeUrl(this.parent.hashtags)); 
    if (this.imageUri != null)
      builder.a(this.imageUri); 
    EActivity.mainapp.startActivityForResult(builder.a(), 5000);
  }
}
