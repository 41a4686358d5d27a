/*
 * Checks, through the messages logged under fixed tags, that user actions produce the expected
 * analytics and crash-report calls. It also checks that an unparseable volume is reported as an
 * exception without changing the mix. A third test checks that a version-1 database is upgraded on
 * start and that its liquid shows as a custom mix.
 */
package net.lorvavan.vapearoma;

import static net.lorvavan.vapearoma.AppDriver.idle;
import static net.lorvavan.vapearoma.AppDriver.log;
import static net.lorvavan.vapearoma.AppDriver.row;
import static net.lorvavan.vapearoma.AppDriver.startMain;
import static net.lorvavan.vapearoma.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import net.lorvavan.vapearoma.activity.LiquidActivity;
import net.lorvavan.vapearoma.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @Test
    public void eventsReachAnswersAndFirebaseAndTimberReachesCrashlytics() {
        MainActivity activity = startMain();

        // Expanding the toolbar's first item, adding a liquid and opening the calculator from the
        // drawer are the three actions whose events are expected in this order.
        MenuItemCompat.expandActionView(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0));
        activity.findViewById(R.id.addLiquid).performClick();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.calcNav, 0);
        // Lets the work posted by the clicks and the drawer navigation run.
        idle(500);

        assertEquals(java.util.Arrays.asList("logSearch", "logCustom AddRecipeEvent",
                "logCustom VisitBaseCalculator"), log("Answers"));
        assertEquals(java.util.Arrays.asList("logEvent SearchRecipeEvent", "logEvent AddRecipeEvent",
                "logEvent VisitBaseCalculator"), log("FirebaseAnalytics"));
        assertTrue(log("Crashlytics").contains("Create base calculator"));
        // Only the first message under that tag is checked, and only its beginning.
        assertTrue(log("Fabric").get(0).startsWith("with com.crashlytics.android.Crashlytics"));
    }

    @Test
    public void badVolumeInputReachesCrashlyticsLogException() {
        LiquidActivity activity = AppDriver.start(LiquidActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiquidActivity.class)).get();
        // Adapter position 0 is the editor's first row, which holds the volume field.
        EditText volume = (EditText) row((RecyclerView) activity.findViewById(R.id.liquid), 0)
                .findViewById(R.id.liquidVolume);

        // 99999999999 is larger than Integer.MAX_VALUE (2147483647), so parsing it as an int
        // throws NumberFormatException.
        volume.setText("99999999999");
        idle(600);

        // The first log item under the tag that carries a throwable must be that exception. get
        // throws if none was logged.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("Crashlytics").stream()
                .filter(item -> item.throwable != null).findFirst().get();
        assertTrue(logged.throwable instanceof NumberFormatException);
        // The base text still reads for the default 30 ml: 50% of 30 ml is 15.0 ml.
        assertEquals("50% (15.0 ml)", ((android.widget.TextView) row((RecyclerView) activity
                .findViewById(R.id.liquid), 0).findViewById(R.id.propyleneGlycolText)).getText().toString());
    }

    @Test
    public void versionOneDatabaseIsUpgradedAndItsLiquidsListAsCustom() {
        // The database directory may not exist before the app first opens a database, hence
        // mkdirs.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("vapearoma.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE aroma (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
                + "manufacturer_id INTEGER DEFAULT 0)");
        old.execSQL("CREATE TABLE manufacturer (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        // The old liquid table has no type column.
        old.execSQL("CREATE TABLE liquid (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
                + "propylene INTEGER NOT NULL, glycerin INTEGER NOT NULL, water INTEGER NOT NULL, "
                + "nicotine LONG NOT NULL, volume INT NOT NULL)");
        old.execSQL("CREATE TABLE liquid_aroma (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "liquid_id INTEGER NOT NULL, aroma_id INTEGER, aroma_percent FLOAT NOT NULL)");
        old.execSQL("INSERT INTO liquid (name, propylene, glycerin, water, nicotine, volume) "
                + "VALUES ('Old mix', 70, 30, 0, 0, 10)");
        // Sets the file's schema version to 1, so the app meets an older version when it opens the
        // database.
        old.setVersion(1);
        old.close();

        MainActivity activity = startMain();

        // In the expected row, 70% of 10 ml is 7.0 ml and 30% is 3.0 ml. With no type stored, the
        // mix lists as Custom.
        assertEquals(java.util.Arrays.asList("Old mix", "Custom", "10 ml", "70% (7.0 ml)", "30% (3.0 ml)"),
                texts(row((RecyclerView) activity.findViewById(R.id.liquidsList), 0)));
    }
}
