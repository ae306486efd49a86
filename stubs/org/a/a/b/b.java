/* Stand-in for OpenIAB's logger switch (outside store service, not rebuilt). */
package org.a.a.b;

public class b {
    static boolean enabled;

    public static void a(boolean enabled) {
        b.enabled = enabled;
    }
}
