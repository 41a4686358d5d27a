package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics kit, which no registry serves: it holds only the members the app
 * calls and writes what it is given to android.util.Log under the tag "Crashlytics".
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        // Only writes to logcat, where the real kit also records the throwable as a non-fatal
        // report.
        Log.e(TAG, "logException", throwable);
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, TAG, tag == null ? msg : tag + ": " + msg);
    }
}
