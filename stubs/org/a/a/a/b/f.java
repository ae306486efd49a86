/* Stand-in for OpenIAB's consume listener (outside store service, not rebuilt). */
package org.a.a.a.b;

public interface f {
    void a(m purchase, k result);
}
