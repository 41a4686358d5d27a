package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Crashlytics Answers, which no registry serves: it holds only the members the app
 * calls and writes each event to android.util.Log under the tag "Answers".
 */
public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        // Only the name is logged. The real Answers sends the event and its attributes to its
        // service.
        Log.i(TAG, "logCustom " + event.name);
    }

    public void logSearch(SearchEvent event) {
        Log.i(TAG, "logSearch");
    }
}
