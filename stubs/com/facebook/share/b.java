/* Stand-in for the Facebook SDK's share result (outside service, not rebuilt). */
package com.facebook.share;

public class b {
}
