/*
 * Base for the handler picked by HandlerRouter; subclasses implement apply and query, isEnabled
 * defaults to false, and the static helpers report to native code through ELib.respond codes 2, 3
 * and 4.
 */
package com.zenvimex.alchemix;

import android.content.Intent;

abstract class BaseHandler {
  boolean isEnabled() {
    return false;
  }
  
  abstract void apply(int value);
  
  abstract boolean query(int value);
  
  static void sendReady() {
    ELib.respond(2, 0, 0);
  }
  
  static void sendLevel(int level) {
    ELib.respond(3, level, 0);
  }
  
  static void sendValue(int value) {
    ELib.respond(4, value, 0);
  }
  
  public static void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
