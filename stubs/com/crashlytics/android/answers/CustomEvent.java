package com.crashlytics.android.answers;

/**
 * Stand-in for the Answers custom event (see Answers): it only carries the event's name.
 */
public class CustomEvent {
    final String name;

    /**
     * Keeps only the name. The real class also holds custom attributes.
     */
    public CustomEvent(String name) {
        this.name = name;
    }
}
