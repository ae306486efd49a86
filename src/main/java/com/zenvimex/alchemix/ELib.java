/*
 * Declares the Java entry points into the native library "elib", which the static initializer
 * loads when the class is first used, so any call here fails if the library cannot load. Other
 * classes use these for input, lifecycle, HTTP results, sharing and billing.
 */
package com.zenvimex.alchemix;

public class ELib {
  public static native void init(String apkPath, boolean bigScreen, int dpi, boolean hasCamera);
  
  public static native int eglmode();
  
  public static native void setSize(int width, int height);
  
  public static native void setPaths(String firstPath, String secondPath);
  
  public static native void showError();
  
  public static native boolean gameloop();
  
  public static native boolean key(int keyCode, boolean pressed);
  
  public static native void touchesBegan(int pointerId, float x, float y);
  
  public static native void touchesMoved(int pointerId, float x, float y);
  
  public static native void touchesEnded(int pointerId);
  
  public static native void paused(boolean isPaused);
  
  public static native void didRotate(int orientation);
  
  /**
   * callbackId is the value given to HttpRequestTask; data is null when no body was read.
   */
  public static native void httpResponse(int status, byte[] data, long callbackId);
  
  public static native void emailCallback(boolean success);
  
  public static native void newthread(long threadId);
  
  public static native void setDeep(String ref);
  
  /**
   * Returns a key string; the callers shown pass kind 0, 1 or 4.
   */
  public static native String getIds(int index, int kind);
  
  /**
   * General message channel: the first argument selects the message, as in Billing's codes 5 to 9,
   * and Billing uses the reply to code 7 as its purchase payload suffix.
   */
  public static native int respond(int code, int value, int extra);
  
  public static native void setPrice(boolean available, int index, String price);
  
  public static native void achiIsUnlocked(String achievementId, int state);
  
  static {
    System.loadLibrary("elib");
  }
}
