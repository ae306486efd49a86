/* Stand-in for OpenIAB's set-up listener (outside store service, not rebuilt). */
package org.a.a.a.b;

public interface i {
    void a(k result);
}
