/*
 * Exercises LiquidActivity, the editor for one liquid, opened empty or for a stored id, through
 * its RecyclerView. Position 0 holds the name, volume and base seek bars, followed by the aroma
 * input rows. After them comes a footer with the add-aroma button and the base amounts, then one
 * amount row per aroma. Tests type and seek in those rows, answer the confirm dialogs and leave by
 * back or the home item, then check what the repository stored. They also recreate the activity to
 * check that edits in progress survive. Seek bar progress is halved into percentages and mg/ml, as
 * the worked amounts show.
 */
package net.lorvavan.vapearoma;

import static net.lorvavan.vapearoma.AppDriver.idle;
import static net.lorvavan.vapearoma.AppDriver.repository;
import static net.lorvavan.vapearoma.AppDriver.row;
import static net.lorvavan.vapearoma.AppDriver.storeLiquid;
import static net.lorvavan.vapearoma.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.lorvavan.vapearoma.activity.LiquidActivity;
import net.lorvavan.vapearoma.database.model.Liquid;
import net.lorvavan.vapearoma.model.Flavor;
import net.lorvavan.vapearoma.model.Ingredient;
import net.lorvavan.vapearoma.model.MixtureComponent;

@RunWith(RobolectricTestRunner.class)
public class MixEditorTest {

    private static ActivityController<LiquidActivity> open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiquidActivity.class);
        // Only a positive id goes into the intent, so open(-1) starts the editor on a new, empty
        // liquid.
        if (id > 0) {
            intent.putExtra("net.lorvavan.vapearoma.activity.LiquidActivity.KEY_LIQUID_ID", id);
        }
        return AppDriver.start(LiquidActivity.class, intent);
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.liquid);
    }

    private static View find(Activity activity, int position, int id) {
        return row(list(activity), position).findViewById(id);
    }

    private static String text(Activity activity, int position, int id) {
        return ((TextView) find(activity, position, id)).getText().toString();
    }

    /** Types the text and ends the edit with the keyboard's done action. */
    private static void type(Activity activity, int position, int id, String text) {
        EditText field = (EditText) find(activity, position, id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(600);
    }

    private static void seek(Activity activity, int position, int id, int progress) {
        ((SeekBar) find(activity, position, id)).setProgress(progress);
        idle(100);
    }

    private static void addAroma(Activity activity) {
        // With n aromas the list has 2n + 2 rows: header, n aroma rows, footer and n amount rows.
        // So count / 2 = n + 1 is the footer's position; for example, 6 rows with two aromas puts
        // it at 3.
        int footer = list(activity).getAdapter().getItemCount() / 2;
        find(activity, footer, R.id.addAroma).performClick();
        idle(100);
    }

    private static void clickDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be either the support or the framework AlertDialog, so both are
        // handled before the button is clicked.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(button).performClick();
        }
        idle(100);
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newLiquidWithTwoAromasIsSavedAndListed() {
        LiquidActivity activity = open(-1).get();
        // A new liquid starts unnamed at 30 ml, 50/50, with no water or nicotine.
        assertEquals(Arrays.asList("", "30", "50% (15.0 ml)", "50% (15.0 ml)", "0% (0.0 ml)",
                "0.0 mg/ml (0.0 ml)"), texts(row(list(activity), 0)));
        assertEquals("50/50", ((TextView) ((Spinner) activity.findViewById(R.id.typeMix)).getSelectedView())
                .getText().toString());

        type(activity, 0, R.id.liquidName, "Berry cream");
        type(activity, 0, R.id.liquidVolume, "50");
        addAroma(activity);
        type(activity, 1, R.id.aromaName, "Strawberry");
        // Progress 10 is a 5% aroma, 2.5 ml of 50 ml. Progress 7 below is 3.5%, 1.75 ml, shown as
        // 1.8.
        seek(activity, 1, R.id.aromaPercentSeekBar, 10);
        addAroma(activity);
        type(activity, 2, R.id.aromaName, "Cream");
        seek(activity, 2, R.id.aromaPercentSeekBar, 7);

        assertEquals("3.5% (1.8 ml)", text(activity, 2, R.id.aromaPercentText));
        // Propylene to pour is the 25 ml share minus 2.5 and 1.75 ml of aroma, 20.75 ml, shown as
        // 20.8. Glycerin stays at 25.0.
        assertEquals(Arrays.asList("20.8 ml", "25.0 ml", "0.0 ml", "0.0 ml"),
                texts(row(list(activity), 3)).subList(0, 4));
        assertEquals(Arrays.asList("Strawberry", "2.5 ml"), texts(row(list(activity), 4)));
        assertEquals(Arrays.asList("Cream", "1.8 ml"), texts(row(list(activity), 5)));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Liquid saved = repository().searchLiquids("").get(0).liquid;
        assertEquals("Berry cream", saved.name);
        assertEquals(50, saved.volume);
        // Type 0 is the 50/50 preset, selected by default.
        assertEquals(0, saved.type);
        List<MixtureComponent> aromas = repository().getLiquidAromas(saved.id);
        assertEquals("Strawberry", aromas.get(0).name);
        assertEquals(5f, aromas.get(0).percentage, 0f);
        assertEquals("Cream", aromas.get(1).name);
        assertEquals(3.5f, aromas.get(1).percentage, 0f);

        RecyclerView liquids = (RecyclerView) AppDriver.startMain().findViewById(R.id.liquidsList);
        // The list row sums the aromas: 5% + 3.5% = 8.5%, which is 4.25 ml of 50, shown as 4.3.
        assertEquals(Arrays.asList("Berry cream", "50/50", "50 ml", "50% (20.8 ml)", "50% (25.0 ml)",
                "8.5% (4.3 ml)"), texts(row(liquids, 0)));
    }

    @Test
    public void storedLiquidIsEditedAndSavedWithEmptyAromaRowsPruned() {
        long id = storeLiquid("Berry", 50, 50, 0, 0f, 30, 0, "Strawberry", 5);
        ActivityController<LiquidActivity> controller = open(id);
        LiquidActivity activity = controller.get();
        assertEquals("Berry", text(activity, 0, R.id.liquidName));
        assertEquals("Strawberry", text(activity, 1, R.id.aromaName));
        assertEquals("5.0% (1.5 ml)", text(activity, 1, R.id.aromaPercentText));

        type(activity, 0, R.id.liquidName, "Berry 2");
        // Nicotine progress 12 is stored as 6 mg/ml.
        seek(activity, 0, R.id.nicotineAmountSeekBar, 12);
        ((EditText) find(activity, 1, R.id.aromaName)).setText("Apricot");
        addAroma(activity);
        // Six rows means two aroma rows, and the second is empty.
        assertEquals(6, list(activity).getAdapter().getItemCount());
        // The home item saves and closes like back. The empty aroma row is dropped, leaving only
        // Apricot.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
        Liquid saved = repository().getLiquid(id);
        assertEquals("Berry 2", saved.name);
        assertEquals(6f, saved.nicotine, 0f);
        List<MixtureComponent> aromas = repository().getLiquidAromas(id);
        assertEquals(1, aromas.size());
        assertEquals("Apricot", aromas.get(0).name);
    }

    @Test
    public void revertAsksThenReloadsTheStoredMix() {
        long id = storeLiquid("Berry", 50, 50, 0, 0f, 30, 0);
        LiquidActivity activity = open(id).get();
        type(activity, 0, R.id.liquidName, "Changed");
        seek(activity, 0, R.id.waterSeekBar, 20);

        // Revert asks first, and only the positive answer reloads the stored name and water share.
        shadowOf(activity).clickMenuItem(R.id.revertChanges);
        idle(100);
        assertEquals("Revert all changes of the mix?", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertEquals("Berry", text(activity, 0, R.id.liquidName));
        assertEquals("0% (0.0 ml)", text(activity, 0, R.id.waterText));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void removeAsksThenDeletesAStoredLiquidAndOnlyClosesANewOne() {
        long id = storeLiquid("Berry", 50, 50, 0, 0f, 30, 0, "Strawberry", 5);
        LiquidActivity activity = open(id).get();
        shadowOf(activity).clickMenuItem(R.id.removeLiquid);
        idle(100);
        // Confirming removal of a stored liquid deletes it and its aromas and closes the editor.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertNull(repository().getLiquid(id));
        assertTrue(repository().getLiquidAromas(id).isEmpty());

        storeLiquid("Mint", 50, 50, 0, 0f, 30, 0);
        // For a new liquid, removal only closes the editor, and Mint stays the only stored liquid.
        LiquidActivity fresh = open(-1).get();
        shadowOf(fresh).clickMenuItem(R.id.removeLiquid);
        idle(100);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(fresh.isFinishing());
        assertEquals(1, repository().searchLiquids("").size());
    }

    @Test
    public void emptyNameIsRefusedWithKeepEditingOrDiscard() {
        LiquidActivity activity = open(-1).get();
        activity.onBackPressed();
        assertEquals("The liquid has no name.", dialogMessage());
        // With an empty name, the positive button keeps editing. The negative one discards,
        // finishing with RESULT_CANCELED and storing nothing.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(repository().searchLiquids("").isEmpty());
    }

    @Test
    public void volumeOutsideTenToThousandShowsNaAToastAndIsRefusedOnSave() {
        LiquidActivity activity = open(-1).get();
        type(activity, 0, R.id.liquidName, "Tiny");
        // A volume outside 10 to 1000 ml shows a toast on entry, turns every amount to n/a and
        // blocks the save with a dialog. Exactly 1000 is accepted, giving 500 ml of each base.
        type(activity, 0, R.id.liquidVolume, "5");
        assertEquals("The volume must be at least 10 ml", ShadowToast.getTextOfLatestToast());
        assertEquals("50% (n/a)", text(activity, 0, R.id.propyleneGlycolText));
        assertEquals("n/a", text(activity, 1, R.id.propyleneAmount));

        type(activity, 0, R.id.liquidVolume, "1001");
        assertEquals("The volume must be at most 1000 ml", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertEquals("The volume must be from 10 to 1000 ml.", dialogMessage());
        assertFalse(activity.isFinishing());

        type(activity, 0, R.id.liquidVolume, "1000");
        assertEquals("50% (500.0 ml)", text(activity, 0, R.id.propyleneGlycolText));
        activity.onBackPressed();
        assertEquals(1000, repository().searchLiquids("").get(0).liquid.volume);
    }

    @Test
    public void addingAromasFocusesAnUnnamedRowAndRefusesAFifth() {
        LiquidActivity activity = open(-1).get();
        // The first add creates an unnamed row. The second add creates no new row but points at
        // that one, so the count stays 4 with one aroma row, and the row shows an error.
        addAroma(activity);
        addAroma(activity);
        assertEquals(4, list(activity).getAdapter().getItemCount());
        TextInputLayout layout = (TextInputLayout) find(activity, 1, R.id.aromaNameLayout);
        assertEquals("Enter the aroma name", layout.getError().toString());

        EditText name = (EditText) find(activity, 1, R.id.aromaName);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard must stay up while letters are typed one at a time, and the error clears
        // once a name is present.
        for (char letter : "Mint".toCharArray()) {
            name.append(String.valueOf(letter));
            idle(100);
            assertTrue(shadowOf(keyboard).isSoftInputVisible());
        }
        assertNull(layout.getError());
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(100);
        // Row 3 is now the single amount row, for Mint at 0%.
        assertEquals(Arrays.asList("Mint", "0.0 ml"), texts(row(list(activity), 3)));

        // Rows 2 to 4 bring the total to four named aromas and 10 rows. One more add is refused
        // with a toast, and the count stays 10.
        for (int i = 2; i <= 4; i++) {
            addAroma(activity);
            type(activity, i, R.id.aromaName, "Aroma " + i);
        }
        addAroma(activity);
        assertEquals(10, list(activity).getAdapter().getItemCount());
        assertEquals("Max count 5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingAStoredAromaCopiesItsIdNameAndManufacturer() throws Exception {
        Flavor flavor = new Flavor();
        flavor.name = "Strawberry";
        // The aroma is stored first, then updated with a manufacturer. Picking it must therefore
        // copy both its name and its manufacturer from storage.
        long aromaId = repository().insertAroma(flavor);
        Ingredient ingredient = new Ingredient(aromaId);
        ingredient.name = "Strawberry";
        ingredient.manufacturer = "Acme";
        repository().updateAroma(ingredient);
        LiquidActivity activity = open(-1).get();
        type(activity, 0, R.id.liquidName, "Picked");
        addAroma(activity);

        AutoCompleteTextView name = (AutoCompleteTextView) find(activity, 1, R.id.aromaName);
        name.requestFocus();
        name.setText("straw");
        // Polls up to 100 times, sleeping 20 ms and idling each time, until the filter's results
        // reach the adapter.
        for (int wait = 0; wait < 100 && name.getAdapter().getCount() == 0; wait++) {
            Thread.sleep(20); // the filter runs on its own thread
            idle(20);
        }
        name.showDropDown();
        // The drop-down sits in the private mPopup field, which reflection reaches. Its list is
        // measured and laid out at 480 by 800 so that performItemClick finds a child at position
        // 0.
        java.lang.reflect.Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        android.widget.ListPopupWindow dropDown = (android.widget.ListPopupWindow) popup.get(name);
        dropDown.getListView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        dropDown.getListView().layout(0, 0, 480, 800);
        dropDown.performItemClick(0);
        idle(600);

        assertEquals("Strawberry", text(activity, 1, R.id.aromaName));
        assertEquals(Arrays.asList("Strawberry", "0.0 ml"), texts(row(list(activity), 3)));
        activity.onBackPressed();
        MixtureComponent saved = repository().getLiquidAromas(repository().searchLiquids("").get(0).liquid.id).get(0);
        // The saved component carries the stored aroma's id and manufacturer, not just the typed
        // name.
        assertEquals(aromaId, saved.id);
        assertEquals("Acme", saved.manufacturer);
    }

    @Test
    public void presetSetsTheBaseAndMovingTheBaseTurnsTheMixCustomThatSurvivesRotation() {
        ActivityController<LiquidActivity> controller = open(-1);
        LiquidActivity activity = controller.get();
        Spinner spinner = (Spinner) activity.findViewById(R.id.typeMix);
        // The spinner offers four mix types.
        assertEquals(4, spinner.getAdapter().getCount());

        // TRADITIONAL sets 60/40, which is 18 and 12 ml of 30.
        spinner.setSelection(MixType.TRADITIONAL.ordinal());
        idle(100);
        assertEquals("60% (18.0 ml)", text(activity, 0, R.id.propyleneGlycolText));
        assertEquals("40% (12.0 ml)", text(activity, 0, R.id.glycerinText));

        // Moving glycerin to 70% drops propylene to 30% (9.0 ml) and switches the spinner to
        // Custom.
        seek(activity, 0, R.id.glycerinSeekBar, 70);
        assertEquals("30% (9.0 ml)", text(activity, 0, R.id.propyleneGlycolText));
        assertEquals("Custom", ((TextView) spinner.getSelectedView()).getText().toString());

        controller.recreate();
        idle(100);
        activity = controller.get();
        assertEquals("Custom", ((TextView) ((Spinner) activity.findViewById(R.id.typeMix)).getSelectedView())
                .getText().toString());
        assertEquals("30% (9.0 ml)", text(activity, 0, R.id.propyleneGlycolText));
        type(activity, 0, R.id.liquidName, "Own");
        activity.onBackPressed();
        long id = repository().searchLiquids("").get(0).liquid.id;
        // The stored type index maps back to CUSTOM. Reopening the liquid shows glycerin at 70%,
        // 21.0 ml of 30.
        assertEquals(MixType.CUSTOM, MixType.values()[repository().getLiquid(id).type]);

        LiquidActivity stored = open(id).get();
        assertEquals("Custom", ((TextView) ((Spinner) stored.findViewById(R.id.typeMix)).getSelectedView())
                .getText().toString());
        assertEquals("70% (21.0 ml)", text(stored, 0, R.id.glycerinText));
        stored.onBackPressed();
        assertEquals(70, repository().getLiquid(id).glycerin);
    }

    @Test
    public void rotationKeepsTheUnsavedMix() {
        ActivityController<LiquidActivity> controller = open(-1);
        type(controller.get(), 0, R.id.liquidName, "Unsaved");
        addAroma(controller.get());
        type(controller.get(), 1, R.id.aromaName, "Mint");

        // Recreation must keep the unsaved name and the typed aroma row.
        controller.recreate();
        idle(100);

        assertEquals("Unsaved", text(controller.get(), 0, R.id.liquidName));
        assertEquals("Mint", text(controller.get(), 1, R.id.aromaName));
    }
}
