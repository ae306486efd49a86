/* Stand-in for a Play services pending result (Play Games service, not rebuilt): the result is ready at once. */
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void a(aa<R> callback) {
        callback.a(result);
    }
}
