/*
 * Builds and shows the system share chooser: the link is appended to the text on a new line, and
 * the intent carries the image as JPEG when a Uri exists or is plain text otherwise.
 */
package com.zenvimex.alchemix;

import android.content.Intent;
import android.net.Uri;

class ShareIntentRunnable implements Runnable {
  final ShareImagePrepare parent;
  
  final Uri imageUri;
  
  ShareIntentRunnable(ShareImagePrepare parent, Uri imageUri) {
    this.parent = parent;
    this.imageUri = imageUri;
  }
  
  public void run() {
    // Code 1 depends only on an image having been requested, not on its download succeeding.
    if (this.parent.imageUrl != null)
      ELib.respond(1, 0, 0); 
    String text = this.parent.text;
    if (this.parent.link != null)
      text = text + "\n" + this.parent.link; 
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_SUBJECT, this.parent.subject);
    intent.putExtra(Intent.EXTRA_TEXT, text);
    if (this.imageUri != null) {
      intent.putExtra(Intent.EXTRA_STREAM, this.imageUri);
      intent.setType("image/jpeg");
    } else {
      intent.setType("text/plain");
    } 
    EActivity.mainapp.startActivity(Intent.createChooser(intent, "Share via"));
    // Sent with false right after the chooser opens, without waiting for the user.
    ELib.emailCallback(false);
  }
}
