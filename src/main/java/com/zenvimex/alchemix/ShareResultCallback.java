/*
 * Sends ELib.emailCallback(false) when a share result arrives; the other two callbacks do nothing.
 */
package com.zenvimex.alchemix;

class ShareResultCallback implements com.facebook.t<com.facebook.share.b> {
  final EActivity activity;
  
  ShareResultCallback(EActivity activity) {
    this.activity = activity;
  }
  
  public void a(com.facebook.share.b result) {
    ELib.emailCallback(false);
  }
  
  public void a() {}
  
  public void a(com.facebook.v facebookException) {}
}
