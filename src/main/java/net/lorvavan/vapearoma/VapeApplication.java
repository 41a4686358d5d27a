/*
 * Process-wide setup when the app starts: crash reporting is started first, Timber logs are routed
 * to a Crashlytics-backed tree, and one analytics logger and one AromaRepository are created. The
 * public fields let other components share these instances through the Application object.
 */
package net.lorvavan.vapearoma;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;
import net.lorvavan.vapearoma.analytics.AnalyticsLogger;
import net.lorvavan.vapearoma.analytics.CrashlyticsLogTree;
import net.lorvavan.vapearoma.analytics.FirebaseAnswersLogger;
import net.lorvavan.vapearoma.database.AromaRepository;

public class VapeApplication extends Application {

    public AnalyticsLogger analyticsLogger;
    public AromaRepository aromaRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        Timber.plant(new CrashlyticsLogTree());
        analyticsLogger = new FirebaseAnswersLogger(this);
        aromaRepository = new AromaRepository(this);
    }
}
