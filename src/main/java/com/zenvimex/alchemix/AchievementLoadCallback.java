/*
 * Receives the achievement load started by GamesActionRunnable action 3 and passes the id of each
 * achievement whose m() value is 0 to native code, between a start marker and an end marker.
 */
package com.zenvimex.alchemix;

import com.google.android.gms.games.achievement.Achievement;

import java.util.Iterator;

class AchievementLoadCallback implements com.google.android.gms.common.api.aa<com.google.android.gms.games.achievement.d> {
  final GamesActionRunnable parent;
  
  AchievementLoadCallback(GamesActionRunnable parent) {
    this.parent = parent;
  }
  
  public void a(com.google.android.gms.games.achievement.d loaderResults) {
    // Nothing is sent, not even the start marker, when the result is null, its status code is
    // nonzero or it has no list.
    if (loaderResults != null && loaderResults.a().f() == 0 && loaderResults.c() != null) {
      // 1 starts and 2 ends the list of unlocked achievements sent to the native side
      ELib.achiIsUnlocked(null, 1);
      com.google.android.gms.games.achievement.a achis = loaderResults.c();
      Iterator<Achievement> it = achis.iterator();
      while (it.hasNext()) {
        Achievement cheevo = it.next();
        if (cheevo.m() == 0)
          ELib.achiIsUnlocked(cheevo.b(), 0); 
      } 
      // Called on the list once iteration is done, before the end marker.
      achis.c();
      ELib.achiIsUnlocked(null, 2);
    } 
  }
}
