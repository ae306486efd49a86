/* Stand-in for the Play Games achievements service (not rebuilt): it keeps what was unlocked. */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class Achievements {
    public static final Set<String> unlocked = new CopyOnWriteArraySet<String>();

    public void a(GoogleApiClient client, String id) {
        // Ignores the client and records the unlock at once, whereas Play Games needs a connected
        // client.
        unlocked.add(id);
    }

    public Intent a(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }

    public PendingResult<d> a(GoogleApiClient client, boolean forceReload) {
        List<Achievement> list = new ArrayList<Achievement>();
        for (String id : unlocked) list.add(new Achievement(id, 0));
        return new PendingResult<d>(new d(new Status(0), new a(list)));
    }
}
