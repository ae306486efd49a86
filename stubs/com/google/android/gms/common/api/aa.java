/* Stand-in for the Play services result callback (Play Games service, not rebuilt). */
package com.google.android.gms.common.api;

public interface aa<R> {
    void a(R result);
}
