/*
 * Posted work that hides the system UI of the stored activity when run.
 */
package com.zenvimex.alchemix;

class ResumeRunnable implements Runnable {
  final EActivity activity;
  
  ResumeRunnable(EActivity activity) {
    this.activity = activity;
  }
  
  public void run() {
    this.activity.hideSystemUi();
  }
}
