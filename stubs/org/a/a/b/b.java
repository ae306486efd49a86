/* Stand-in for OpenIAB's logger switch (outside store service, not rebuilt): there is no log to switch. */
package org.a.a.b;

public class b {
    public static void a(boolean enabled) { }
}
