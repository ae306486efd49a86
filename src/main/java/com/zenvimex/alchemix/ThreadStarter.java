/*
 * Posted runnable that starts a NativeThreadTask for the stored id; AsyncTask.execute has to run
 * on the main thread.
 */
package com.zenvimex.alchemix;

class ThreadStarter implements Runnable {
  final EActivity activity;
  
  final Long id;
  
  ThreadStarter(EActivity activity, Long id) {
    this.activity = activity;
    this.id = id;
  }
  
  public void run() {
    new NativeThreadTask(this.activity).execute(this.id);
  }
}
