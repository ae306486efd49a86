/* Stand-in for the Play Games achievement load result (service not rebuilt): status and buffer. */
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.Status;

public class d {
    private final Status status;
    private final a buffer;

    d(Status status, a buffer) {
        this.status = status;
        this.buffer = buffer;
    }

    public Status a() {
        return status;
    }

    public a c() {
        return buffer;
    }
}
