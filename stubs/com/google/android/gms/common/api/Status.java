/* Stand-in for a Play services call's status (Play Games service, not rebuilt). */
package com.google.android.gms.common.api;

public class Status {
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public int f() {
        return code;
    }
}
