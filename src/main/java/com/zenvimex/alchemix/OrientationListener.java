/*
 * Calls EActivity.updateRotation on each orientation change, ignoring the reported angle and the
 * stored activity.
 */
package com.zenvimex.alchemix;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {
  final EActivity activity;
  
  OrientationListener(EActivity activity, Context context, int rate) {
    super(context, rate);
    this.activity = activity;
  }
  
  public void onOrientationChanged(int orientation) {
    EActivity.updateRotation();
  }
}
