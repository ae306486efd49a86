/* Stand-in for OpenIAB's purchase listener (outside store service, not rebuilt). */
package org.a.a.a.b;

public interface h {
    void a(k result, m purchase);
}
