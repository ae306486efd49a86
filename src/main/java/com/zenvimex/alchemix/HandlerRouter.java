/*
 * Holds at most one BaseHandler, chosen by initHandler, and forwards calls to it; until one is
 * set, dispatch does nothing and query and isActive return false.
 */
package com.zenvimex.alchemix;

public class HandlerRouter {
  public static boolean enabled = false;
  
  private static BaseHandler handler = null;
  
  public static void initHandler(int selection) {
    // Ignored once a handler exists; selection 0 or an unknown value leaves it null.
    if (handler == null)
      switch (selection) {
        case 0:
          return;
        case 1:
          handler = new AppodealAds();
          break;
      }  
  }
  
  public static void dispatch(int value) {
    if (handler != null)
      handler.apply(value); 
  }
  
  public static boolean query(int value) {
    return (handler == null) ? false : handler.query(value);
  }
  
  public static boolean isActive() {
    return (handler == null) ? false : handler.isEnabled();
  }
}
