/* Stand-in for the Facebook SDK's result callback (outside service, not rebuilt). */
package com.facebook;

public interface t<RESULT> {
    void a(RESULT result);

    /** Cancelled. */
    void a();

    void a(v error);
}
