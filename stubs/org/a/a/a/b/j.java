/* Stand-in for OpenIAB's inventory listener (outside store service, not rebuilt). */
package org.a.a.a.b;

public interface j {
    void a(k result, l inventory);
}
