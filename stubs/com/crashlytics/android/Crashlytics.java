/* Stand-in for the Crashlytics kit (outside service, not rebuilt). */
package com.crashlytics.android;

public class Crashlytics {
}
