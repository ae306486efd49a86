/* Stand-in for the Play Games leaderboards service (not rebuilt): it keeps the scores submitted. */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Leaderboards {
    public static final Map<String, Long> scores = new ConcurrentHashMap<String, Long>();

    public Intent a(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    public void a(GoogleApiClient client, String id, long score) {
        scores.put(id, score);
    }
}
