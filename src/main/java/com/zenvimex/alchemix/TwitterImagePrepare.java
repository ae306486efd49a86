/*
 * Downloads the image to the same tmp_alchemix.jpg file used for general shares, then posts
 * TwitterShareRunnable to the UI thread with its Uri, or null when the download failed.
 */
package com.zenvimex.alchemix;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

final class TwitterImagePrepare implements Runnable {
  final String imageUrl;
  
  final String text;
  
  final String link;
  
  TwitterImagePrepare(String imageUrl, String text, String link) {
    this.imageUrl = imageUrl;
    this.text = text;
    this.link = link;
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
