/* Stand-in for the Crashlytics NDK kit (outside service, not rebuilt). */
package com.crashlytics.android.ndk;

public class CrashlyticsNdk {
}
