/* Stand-in for OpenIAB's store debug flag (outside store service, not rebuilt). */
package org.a.a.a;

public class o {
    public static boolean a;
}
