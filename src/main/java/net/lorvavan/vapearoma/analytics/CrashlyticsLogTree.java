package net.lorvavan.vapearoma.analytics;

/**
 * Forwards log lines to Crashlytics so they accompany crash reports.
 */
public final class CrashlyticsLogTree extends a.a.c {
    public CrashlyticsLogTree() {
    }

    @Override
    public final void a(String priority, String message) {
        com.crashlytics.android.a_2.a(priority, message);
    }
}
