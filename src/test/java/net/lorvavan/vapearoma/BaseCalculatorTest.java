/*
 * Drives the base calculator screen of MainActivity through Robolectric: it reaches the screen
 * through the drawer's calcNav item, then moves seek bars, types volumes, taps the find-out button
 * and uses the reset menu as a user would. Each test reads the shown texts back and compares them
 * with amounts worked out by hand. In results(), the first four texts are the result mix's shares
 * and the last four are the volumes to add. Each helper calls idle after its action, before any
 * text is read.
 */
package net.lorvavan.vapearoma;

import static net.lorvavan.vapearoma.AppDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import net.lorvavan.vapearoma.activity.MainActivity;
import net.lorvavan.vapearoma.fragment.BaseCalculatorFragment;
import net.lorvavan.vapearoma.view.CustomEditText;

@RunWith(RobolectricTestRunner.class)
public class BaseCalculatorTest {

    /**
     * Order matters, because results() returns the texts in this order. The first four entries are
     * the result mix's propylene, glycerin, water and nicotine with their amounts. The last four
     * are the volumes of each to add to the existing liquid.
     */
    private static final int[] RESULT_TEXTS = {R.id.resultPropyleneValue, R.id.resultGlycerinValue,
            R.id.resultWaterValue, R.id.resultNicotineValue, R.id.propyleneVolume, R.id.glycerinVolume,
            R.id.waterVolume, R.id.nicotineVolume};

    /**
     * Builds and sets up a fresh MainActivity, then picks the calculator from the navigation menu.
     * It returns the controller rather than the activity so that a test can recreate it.
     */
    private static ActivityController<MainActivity> openCalculator() {
        ActivityController<MainActivity> controller = org.robolectric.Robolectric
                .buildActivity(MainActivity.class).setup();
        idle(100);
        ((NavigationView) controller.get().findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.calcNav, 0);
        idle(500);
        return controller;
    }

    private static List<String> results(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (int id : RESULT_TEXTS) {
            texts.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void slide(Activity activity, int id, int progress) {
        SeekBar bar = (SeekBar) activity.findViewById(id);
        // The fragment is looked up in the container so that its own tracking callbacks can wrap
        // setProgress, as a drag by hand would. A bare setProgress would skip the start and stop
        // calls.
        BaseCalculatorFragment fragment = (BaseCalculatorFragment) activity.getFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        fragment.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        fragment.onStopTrackingTouch(bar);
        idle(500);
    }

    private static void enter(Activity activity, int id, String volume) {
        CustomEditText field = (CustomEditText) activity.findViewById(id);
        field.setText(volume);
        // The done action ends the edit, so the typed volume reaches the calculator instead of
        // staying in the field.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(500);
    }

    private static void findOut(Activity activity) {
        activity.findViewById(R.id.findOutLiquidVolume).performClick();
        idle(100);
    }

    @Test
    public void defaultsAndAmountsToAddForAGivenPair() {
        MainActivity activity = openCalculator().get();
        assertEquals("100", text(activity, R.id.existVolume));
        assertEquals("200", text(activity, R.id.resultVolume));
        // The defaults are 100 ml existing and 200 ml wanted, both 50/50. So 50 ml each of
        // propylene and glycerin fill the 100 ml gap.
        assertEquals(Arrays.asList("50% (100.0 ml)", "50% (100.0 ml)", "0% (0.0 ml)", "0.0 mg/ml (0.0 ml)",
                "50.0 ml", "50.0 ml", "0.0 ml", "0.0 ml"), results(activity));

        slide(activity, R.id.existWaterSeekBar, 10);
        slide(activity, R.id.resultWaterSeekBar, 10);
        // Nicotine progress 12 shows below as 6.0 mg/ml, half the progress.
        slide(activity, R.id.resultNicotineSeekBar, 12);

        // Raising existing water to 10% takes it from glycerin, giving 50/40/10 of 100 ml.
        assertEquals("40% (40.0 ml)", text(activity, R.id.existGlycerinValue));
        // Worked: the 200 ml result has 10% water (20 ml) and 40% glycerin (80 ml). 50% propylene
        // would be 100 ml, but 12.0 ml of that is nicotine liquid, leaving 88.0 ml. Subtracting
        // the existing 50, 40 and 10 ml leaves 38, 40, 10 and 12 ml to add, which sum to the 100
        // ml gap.
        assertEquals(Arrays.asList("50% (88.0 ml)", "40% (80.0 ml)", "10% (20.0 ml)", "6.0 mg/ml (12.0 ml)",
                "38.0 ml", "40.0 ml", "10.0 ml", "12.0 ml"), results(activity));
        // When the mix can be reached, the find-out button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.findOutLiquidVolume).getVisibility());
    }

    @Test
    public void findOutRaisesTheResultVolumeToTheLeastThatWorks() {
        MainActivity activity = openCalculator().get();
        enter(activity, R.id.resultVolume, "100");
        // Existing liquid of 100 ml with 70% propylene already holds 70 ml, more than the 50 ml a
        // 100 ml 50/50 result allows. So every result shows n/a and the button appears.
        slide(activity, R.id.existPropyleneSeekBar, 70);
        assertEquals(Arrays.asList("50% (n/a)", "50% (n/a)", "0% (n/a)", "0.0 mg/ml (n/a)",
                "n/a", "n/a", "n/a", "n/a"), results(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.findOutLiquidVolume).getVisibility());

        findOut(activity);

        // 140 ml is the least volume in which the existing 70 ml of propylene is still only 50%.
        // The 70 ml of glycerin then needed, against 30 ml present, means only 40.0 ml of glycerin
        // is added.
        assertEquals("The result volume is at least 140 ml", ShadowToast.getTextOfLatestToast());
        assertEquals("140", text(activity, R.id.resultVolume));
        assertEquals(Arrays.asList("50% (70.0 ml)", "50% (70.0 ml)", "0% (0.0 ml)", "0.0 mg/ml (0.0 ml)",
                "0.0 ml", "40.0 ml", "0.0 ml", "0.0 ml"), results(activity));
    }

    @Test
    public void anIngredientTheResultLacksIsNamedOnceASecond() {
        MainActivity activity = openCalculator().get();
        slide(activity, R.id.existWaterSeekBar, 10);
        // The result defaults to 0% water, which no volume can give while the existing liquid
        // holds 10 ml of water.
        assertEquals("0% (n/a)", text(activity, R.id.resultWaterValue));

        findOut(activity);
        assertEquals("The result needs no water, but the existing liquid has it",
                ShadowToast.getTextOfLatestToast());
        // A second tap straight after shows no new toast, so the count stays at 1.
        findOut(activity);
        assertEquals(1, ShadowToast.shownToastCount());

        // Once a second has passed, the message shows again. The result volume stays at 200, since
        // no volume helps here.
        idle(1000);
        findOut(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("200", text(activity, R.id.resultVolume));
    }

    @Test
    public void volumeFieldsFallBackOnANonNumber() {
        MainActivity activity = openCalculator().get();
        enter(activity, R.id.existVolume, "80");
        // A non-number in the result field falls back to the existing 80 ml. Reaching the same mix
        // then means adding 0.0 ml of propylene.
        enter(activity, R.id.resultVolume, "lots");
        assertEquals("80", text(activity, R.id.resultVolume));
        assertEquals("0.0 ml", text(activity, R.id.propyleneVolume));

        CustomEditText exist = (CustomEditText) activity.findViewById(R.id.existVolume);
        exist.setText("some");
        // Back before the keyboard closes also ends the edit. The existing field's non-number then
        // counts as 100 ml, as the 50.0 ml of propylene shows. A 100 ml liquid cannot become the
        // 80 ml result, hence n/a.
        exist.onKeyPreIme(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle(100);
        assertEquals("50% (50.0 ml)", text(activity, R.id.existPropyleneValue));
        assertTrue(results(activity).contains("n/a"));
    }

    @Test
    public void resetStartsOverAndRotationKeepsBothLiquidsAndTheirResult() {
        ActivityController<MainActivity> controller = openCalculator();
        // Existing glycerin at 30% leaves 70% propylene, and the 300 ml 50/50 result holds 150 ml
        // of each.
        slide(controller.get(), R.id.existGlycerinSeekBar, 30);
        enter(controller.get(), R.id.resultVolume, "300");

        // Recreating the activity, as a rotation does, must keep both liquids and the result
        // volume.
        controller.recreate();
        idle(500);
        assertEquals("70% (70.0 ml)", text(controller.get(), R.id.existPropyleneValue));
        assertEquals("50% (150.0 ml)", text(controller.get(), R.id.resultPropyleneValue));

        // 50 ml is below the 100 ml already present, so after another recreation the results still
        // show n/a and the find-out button stays visible.
        enter(controller.get(), R.id.resultVolume, "50");
        controller.recreate();
        idle(500);
        assertEquals(Arrays.asList("50% (n/a)", "50% (n/a)", "0% (n/a)", "0.0 mg/ml (n/a)",
                "n/a", "n/a", "n/a", "n/a"), results(controller.get()));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.findOutLiquidVolume).getVisibility());

        // Reset returns both liquids to their defaults of 100 and 200 ml at 50/50.
        shadowOf(controller.get()).clickMenuItem(R.id.resetBaseCalculator);
        idle(500);
        assertEquals("50% (50.0 ml)", text(controller.get(), R.id.existPropyleneValue));
        assertEquals("200", text(controller.get(), R.id.resultVolume));
    }
}
