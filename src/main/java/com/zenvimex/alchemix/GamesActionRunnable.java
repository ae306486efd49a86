/*
 * Carries one games request from native code: the action number selects a call through EActivity
 * or the games API client, and any other number does nothing. gameId picks an id string through
 * ELib.getIds (kind 1 for action 1, kind 0 for action 5), and value is passed only by action 5.
 */
package com.zenvimex.alchemix;

import com.google.android.gms.games.c_2;

final class GamesActionRunnable implements Runnable {
  final int action;
  
  final int gameId;
  
  final int value;
  
  GamesActionRunnable(int action, int gameId, int value) {
    this.action = action;
    this.gameId = gameId;
    this.value = value;
  }
  
  public void run() {
    switch (this.action) {
      case 7:
        EActivity.mainapp.signOut();
        ELib.respond(0, 0, 0);
        break;
      case 1:
        c_2.g.a(EActivity.mainapp.getApiClient(), ELib.getIds(this.gameId, 1));
        break;
      case 2:
        // Actions 2 and 4 both use request code 5001, so their results cannot be told apart by
        // code.
        EActivity.mainapp.startActivityForResult(c_2.g.a(EActivity.mainapp.getApiClient()), 5001);
        break;
      case 3:
        // The loaded list arrives in AchievementLoadCallback.
        c_2.g.a(EActivity.mainapp.getApiClient(), false).a(new AchievementLoadCallback(this));
        break;
      case 4:
        EActivity.mainapp.startActivityForResult(c_2.j.a(EActivity.mainapp.getApiClient()), 5001);
        break;
      case 5:
        c_2.j.a(EActivity.mainapp.getApiClient(), ELib.getIds(this.gameId, 0), this.value);
        break;
      case 6:
        EActivity.mainapp.signIn();
        break;
    } 
  }
}
