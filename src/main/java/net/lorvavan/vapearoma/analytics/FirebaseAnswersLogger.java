/*
 * Sends each analytics event to both Answers and Firebase Analytics. Both instances are fetched
 * once in the constructor and shared by every call. Recipe additions and calculator visits go
 * through one helper that posts a custom event to Answers and an event of the same name to
 * Firebase. Searches instead use the predefined Answers search event, plus a named Firebase event.
 */
package net.lorvavan.vapearoma.analytics;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnswersLogger implements AnalyticsLogger {
    private final Answers answers;
    private final FirebaseAnalytics firebaseAnalytics;

    public FirebaseAnswersLogger(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.answers = Answers.getInstance();
    }

    public final void logAddRecipe() {
        logEvent("AddRecipeEvent");
    }

    public final void logSearch() {
        // Search is sent as a predefined Answers event rather than a custom one.
        this.answers.logSearch(new SearchEvent());
        this.firebaseAnalytics.logEvent("SearchRecipeEvent", null);
    }

    public final void logVisitCalculator() {
        logEvent("VisitBaseCalculator");
    }

    /**
     * The same name goes to both services, with no parameters sent to Firebase, so the two
     * dashboards count identical event names.
     */
    private void logEvent(String name) {
        this.answers.logCustom(new CustomEvent(name));
        this.firebaseAnalytics.logEvent(name, null);
    }
}
