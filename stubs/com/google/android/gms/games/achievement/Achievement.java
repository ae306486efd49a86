/* Stand-in for a Play Games achievement (service not rebuilt): its id and state, 0 unlocked. */
package com.google.android.gms.games.achievement;

public class Achievement {
    private final String id;
    private final int state;

    public Achievement(String id, int state) {
        this.id = id;
        this.state = state;
    }

    public String b() {
        return id;
    }

    public int m() {
        return state;
    }
}
