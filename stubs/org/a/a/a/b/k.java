/* Stand-in for OpenIAB's result (outside store service, not rebuilt): 0 is success, 1 the user cancelled. */
package org.a.a.a.b;

public class k {
    private final int response;

    public k(int response) {
        this.response = response;
    }

    public int a() {
        return response;
    }

    public boolean c() {
        return response == 0;
    }

    public boolean d() {
        return !c();
    }
}
