package com.zenvimex.alchemix;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {
  final EActivity activity;
  
  OrientationListener(EActivity wrapper, Context context, int rate) {
    super(context, rate);
    this.activity = wrapper;
  }
  
  public void onOrientationChanged(int orientation) {
    EActivity.updateRotation();
  }
}
