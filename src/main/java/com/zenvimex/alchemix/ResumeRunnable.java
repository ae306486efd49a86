package com.zenvimex.alchemix;

class ResumeRunnable implements Runnable {
  final EActivity activity;
  
  ResumeRunnable(EActivity wrapper) {
    this.activity = wrapper;
  }
  
  public void run() {
    this.activity.hideSystemUi();
  }
}
