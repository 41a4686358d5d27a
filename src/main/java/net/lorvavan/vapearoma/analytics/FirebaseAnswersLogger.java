package net.lorvavan.vapearoma.analytics;

import android.content.Context;

import com.crashlytics.android.a.ai;
import com.crashlytics.android.a.al;
import com.crashlytics.android.a.ao;
import com.crashlytics.android.a.ap;
import com.crashlytics.android.a.b;
import com.crashlytics.android.a.u;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.f;

/**
 * Sends each event to both Crashlytics Answers and Firebase Analytics.
 */
public final class FirebaseAnswersLogger implements AnalyticsLogger {
    private final b answers;
    private final FirebaseAnalytics firebaseAnalytics;

    public FirebaseAnswersLogger(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.answers = b.c();
    }

    public final void logAddRecipe() {
        logEvent("AddRecipeEvent");
    }

    public final void logSearch() {
        // Search is sent as a predefined Answers event rather than a custom one, so it is built
        // through the session manager directly.
        b answers = this.answers;
        ai searchEvent = new ai();
        // When this flag is set only the method name is reported and nothing is sent to Answers;
        // Firebase still receives the event below.
        if (answers.a) {
            b.a("logSearch");
        } else if (answers.b != null) {
            al sessionManager = answers.b;
            f.a().a("Answers", "Logged predefined event: ".concat(String.valueOf(searchEvent)));
            ao eventBuilder = new ao(ap.PREDEFINED);
            eventBuilder.f = searchEvent.a();
            eventBuilder.g = searchEvent.d.b;
            eventBuilder.e = searchEvent.c.b;
            sessionManager.b.a(eventBuilder, false, false);
        }
        // Firebase receives the search event under a custom name whatever happened with Answers.
        this.firebaseAnalytics.logEvent("SearchRecipeEvent", null);
    }

    public final void logVisitCalculator() {
        logEvent("VisitBaseCalculator");
    }

    private void logEvent(String name) {
        // Custom Answers event and Firebase event share the same name.
        this.answers.a(new u(name));
        this.firebaseAnalytics.logEvent(name, null);
    }
}
