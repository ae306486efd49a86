/* Stand-in for the Play Games service entry points (not rebuilt): achievements and leaderboards. */
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class c_2 {
    public static final Achievements g = new Achievements();
    public static final Leaderboards j = new Leaderboards();
}
