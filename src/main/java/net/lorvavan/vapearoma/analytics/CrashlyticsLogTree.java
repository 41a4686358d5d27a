/*
 * Forwards every Timber log call to Crashlytics as a breadcrumb, keeping its priority and tag.
 */
package net.lorvavan.vapearoma.analytics;

public final class CrashlyticsLogTree extends timber.log.Timber.Tree {
    public CrashlyticsLogTree() {
    }

    @Override
    protected final void log(int priority, String tag, String message, Throwable t) {
        // The Throwable is dropped; only priority, tag and message reach Crashlytics.
        com.crashlytics.android.Crashlytics.log(priority, tag, message);
    }
}
