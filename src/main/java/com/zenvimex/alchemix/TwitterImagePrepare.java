package com.zenvimex.alchemix;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

final class TwitterImagePrepare implements Runnable {
  final String imageUrl;
  
  final String text;
  
  final String hashtags;
  
  TwitterImagePrepare(String imageUrl, String text, String hashtags) {
    this.imageUrl = imageUrl;
    this.text = text;
    this.hashtags = hashtags;
  }
  
  public void run() {
    Uri uri = null;
    File file = null;
    try {
      file = new File(Environment.getExternalStorageDirectory(), "tmp_alchemix.jpg");
    } catch (Exception exception) {}
    if (EActivity.downloadFile(this.imageUrl, file))
      uri = Uri.fromFile(file); 
    EActivity.mainapp.runOnUiThread(new TwitterShareRunnable(this, uri));
  }
}
