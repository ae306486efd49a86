/*
 * Drives EActivity.GPS, a static entry that takes a command number and two arguments, against the
 * Play Games stubs. The calls list shows what the activity reports back. Command 0 returns the
 * sign-in state, 6 signs in and 7 signs out. Command 1 unlocks an achievement, 3 lists the
 * unlocked ones, 5 submits a score, and 2 and 4 open the achievement and leaderboard screens. The
 * second test checks that sign-in lasts across restarts until sign-out.
 */
package com.zenvimex.alchemix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class PlayGamesTest extends FreshProcess {
    @Test
    public void gamesServiceServesTheSignedInPlayer() {
        EActivity activity = launch();
        // Launching while signed out reports state 0 through respond(0,0,0).
        assertTrue(calls.contains("respond(0,0,0)"));
        assertEquals(0, EActivity.GPS(0, 0, 0));
        EActivity.GPS(1, 3, 0);
        // Unlocking achievement 3 before sign-in leaves the stub's unlocked set empty.
        assertTrue(Achievements.unlocked.isEmpty());
        calls.clear();
        EActivity.GPS(6, 0, 0);
        EActivity.GPS(6, 0, 0);
        // Signing in twice gives a single respond(0,1,0), so the repeat is not reported again.
        assertEquals(Arrays.asList("respond(0,1,0)"), calls);
        assertEquals(1, EActivity.GPS(0, 0, 0));
        EActivity.GPS(1, 3, 0);
        calls.clear();
        EActivity.GPS(3, 0, 0);
        // Command 3 reports each unlocked id with 0, between two calls that carry null with 1 and
        // then 2.
        assertEquals(Arrays.asList("achiIsUnlocked(null,1)", "achiIsUnlocked(3:1,0)", "achiIsUnlocked(null,2)"), calls);
        EActivity.GPS(2, 0, 0);
        ShadowActivity.IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        EActivity.GPS(4, 0, 0);
        ShadowActivity.IntentForResult leaderboards = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.intent.getAction());
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", leaderboards.intent.getAction());
        assertEquals(5001, achievements.requestCode);
        // Both screens are started for a result with the same request code, 5001.
        assertEquals(5001, leaderboards.requestCode);
        EActivity.GPS(5, 2, 900);
        // Command 5 with leaderboard 2 and score 900 is stored under key "2:0".
        assertEquals(Long.valueOf(900), Leaderboards.scores.get("2:0"));
        calls.clear();
        EActivity.GPS(7, 0, 0);
        assertEquals(Arrays.asList("respond(0,0,0)"), calls);
        assertEquals(0, EActivity.GPS(0, 0, 0));
    }

    @Test
    public void signInHoldsAcrossRestartsUntilSignOut() {
        ActivityController<EActivity> controller = launch(null);
        EActivity.GPS(6, 0, 0);
        calls.clear();
        // A pause, stop and restart while signed in reports the signed-in state again.
        controller.pause().stop().restart();
        assertTrue(calls.contains("respond(0,1,0)"));
        assertEquals(1, EActivity.GPS(0, 0, 0));
        EActivity.GPS(7, 0, 0);
        calls.clear();
        // After sign-out, a restart reports only the signed-out state.
        controller.stop().restart();
        assertEquals(Arrays.asList("respond(0,0,0)"), calls);
        assertEquals(0, EActivity.GPS(0, 0, 0));
    }
}
