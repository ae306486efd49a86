/* Stand-in for the Facebook SDK's exception (outside service, not rebuilt). */
package com.facebook;

public class v extends RuntimeException {
}
