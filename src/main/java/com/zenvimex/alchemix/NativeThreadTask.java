/*
 * Runs ELib.newthread with the first id on an AsyncTask background thread, so the native call does
 * not block the thread that started the task.
 */
package com.zenvimex.alchemix;

import android.os.AsyncTask;

class NativeThreadTask extends AsyncTask<Long, Void, Void> {
  final EActivity activity;
  
  NativeThreadTask(EActivity activity) {
    this.activity = activity;
  }
  
  @Override
  protected Void doInBackground(Long... ids) {
    return startNativeThread(ids);
  }
  
  protected Void startNativeThread(Long... id) {
    ELib.newthread(id[0]);
    return null;
  }
}
