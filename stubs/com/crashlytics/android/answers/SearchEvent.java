package com.crashlytics.android.answers;

/**
 * Stand-in for the Answers predefined search event (see Answers).
 */
public class SearchEvent {
}
