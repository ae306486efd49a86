package com.zenvimex.alchemix;

class ThreadStarter implements Runnable {
  final EActivity activity;
  
  final Long id;
  
  ThreadStarter(EActivity wrapper, Long identifier) {
    this.activity = wrapper;
    this.id = identifier;
  }
  
  public void run() {
    (new NativeThreadTask(this.activity)).execute(new Long[] { this.id });
  }
}
