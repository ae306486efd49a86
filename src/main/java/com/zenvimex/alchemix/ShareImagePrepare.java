/*
 * Downloads the image to a fixed file in external storage, then posts ShareIntentRunnable to the
 * UI thread with that file's Uri, or with null when the download failed, so the share still goes
 * out as text.
 */
package com.zenvimex.alchemix;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

final class ShareImagePrepare implements Runnable {
  final String imageUrl;
  
  final String text;
  
  final String link;
  
  final String subject;
  
  ShareImagePrepare(String imageUrl, String text, String link, String subject) {
    this.imageUrl = imageUrl;
    this.text = text;
    this.link = link;
    this.subject = subject;
  }
  
  public void run() {
    Uri uri = null;
    File file = null;
    try {
      // Each share reuses this one file name, replacing the previous image.
      file = new File(Environment.getExternalStorageDirectory(), "tmp_alchemix.jpg");
    } catch (Exception exception) {}
    if (EActivity.downloadFile(this.imageUrl, file))
      uri = Uri.fromFile(file); 
    EActivity.mainapp.runOnUiThread(new ShareIntentRunnable(this, uri));
  }
}
