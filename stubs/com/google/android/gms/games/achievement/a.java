/* Stand-in for a Play Games achievement buffer (service not rebuilt). */
package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

public class a implements Iterable<Achievement> {
    private final List<Achievement> achievements;

    a(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }

    /** Releases the buffer. */
    public void c() {
        achievements.clear();
    }
}
