/*
 * Exercises the aroma store screen opened from the drawer: listing, adding rows inline, editing in
 * the detail screen, deleting from its menu, and swipe removal with undo. Each test seeds the
 * app's repository directly and drives the screens through AppDriver. It then checks both the rows
 * shown and what the repository holds afterwards.
 */
package net.lorvavan.vapearoma;

import static net.lorvavan.vapearoma.AppDriver.idle;
import static net.lorvavan.vapearoma.AppDriver.repository;
import static net.lorvavan.vapearoma.AppDriver.row;
import static net.lorvavan.vapearoma.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.lorvavan.vapearoma.activity.AromaDetailActivity;
import net.lorvavan.vapearoma.activity.MainActivity;
import net.lorvavan.vapearoma.model.Flavor;
import net.lorvavan.vapearoma.model.Ingredient;
import net.lorvavan.vapearoma.view.CustomEditText;

@RunWith(RobolectricTestRunner.class)
public class AromaStoreTest {

    /**
     * Stores an aroma in two steps. insertAroma takes a Flavor with only the name, then
     * updateAroma with an Ingredient for the same id adds the manufacturer. An empty string is
     * passed for an aroma without one.
     */
    private static long storeAroma(String name, String manufacturer) {
        Flavor flavor = new Flavor();
        flavor.name = name;
        long id = repository().insertAroma(flavor);
        Ingredient ingredient = new Ingredient(id);
        ingredient.name = name;
        ingredient.manufacturer = manufacturer;
        repository().updateAroma(ingredient);
        return id;
    }

    private static MainActivity openStore() {
        MainActivity activity = AppDriver.startMain();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.aromasNav, 0);
        // The 500 ms of looper time lets the drawer's switch to the store run.
        idle(500);
        return activity;
    }

    private static AromaDetailActivity openDetails(long id) {
        // The detail screen is opened by an explicit package and class name, with the aroma's id
        // as the aromaId extra.
        return AppDriver.start(AromaDetailActivity.class, new Intent().setClassName("net.lorvavan.vapearoma",
                AromaDetailActivity.class.getName()).putExtra("aromaId", id)).get();
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.aromasList);
    }

    /**
     * Each row becomes its visible texts joined with a slash, so Apple by Acme reads Apple/Acme.
     */
    private static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            rows.add(String.join("/", texts(row(list(activity), i))));
        }
        return rows;
    }

    private static CustomEditText input(Activity activity) {
        // The inline input is expected at adapter position 0, where a newly added row appears.
        return (CustomEditText) row(list(activity), 0).findViewById(R.id.aromaName);
    }

    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (Flavor flavor : repository().getAllAromas()) {
            names.add(flavor.name);
        }
        return names;
    }

    @Test
    public void listShowsStoredAromasByNameWithTheirManufacturer() {
        storeAroma("Mint", "");
        storeAroma("Apple", "Acme");

        // Rows come back sorted by name, not by insertion order. Mint shows no trailing slash, so
        // its manufacturer view is not visible when the manufacturer is empty.
        assertEquals(Arrays.asList("Apple/Acme", "Mint"), rows(openStore()));
    }

    @Test
    public void addInlineStoresTheTypedNameOnDoneOrBackAndDropsAnEmptyRow() {
        MainActivity activity = openStore();
        activity.findViewById(R.id.addAroma).performClick();
        idle(100);
        input(activity).setText("Vanilla");
        // Done on the keyboard commits the typed name, after which the row list and the repository
        // both hold Vanilla.
        input(activity).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(100);
        assertEquals(Arrays.asList("Vanilla"), rows(activity));
        assertEquals(Arrays.asList("Vanilla"), storedNames());

        activity.findViewById(R.id.addAroma).performClick();
        idle(100);
        input(activity).setText("Cola");
        // A released Back key while typing also stores the name.
        input(activity).onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertEquals(Arrays.asList("Cola", "Vanilla"), storedNames());

        activity.findViewById(R.id.addAroma).performClick();
        idle(100);
        // Done on an empty input stores nothing, and the empty row disappears from the list.
        input(activity).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(100);
        assertEquals(Arrays.asList("Cola", "Vanilla"), rows(activity));
    }

    @Test
    public void addAgainRefusesAnEmptyNameAndStoresATypedOne() {
        MainActivity activity = openStore();
        activity.findViewById(R.id.addAroma).performClick();
        idle(100);
        // A second add while the input is still empty is refused with a toast and adds no row,
        // leaving one item.
        activity.findViewById(R.id.addAroma).performClick();
        idle(100);
        assertEquals("The name is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(activity).getAdapter().getItemCount());

        input(activity).setText("Peach");
        // With text in the input, add stores it first. Two items follow: the stored Peach and a
        // fresh empty input.
        activity.findViewById(R.id.addAroma).performClick();
        idle(100);
        assertEquals(Arrays.asList("Peach"), storedNames());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("", input(activity).getText().toString());
    }

    @Test
    public void detailsSaveNameAndManufacturerAndTheListReloads() {
        long id = storeAroma("Apple", "Acme");
        storeAroma("Mint", "");
        MainActivity activity = openStore();

        // Position 1 is Mint, since Apple sorts first. The tap starts the detail screen for a
        // result.
        row(list(activity), 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AromaDetailActivity.class.getName(), started.getComponent().getClassName());
        AromaDetailActivity details = AppDriver.start(AromaDetailActivity.class, started).get();
        EditText name = (EditText) details.findViewById(R.id.aromaName);
        AutoCompleteTextView manufacturer = (AutoCompleteTextView) details.findViewById(R.id.manufacturer);
        assertEquals("Mint", name.getText().toString());
        // Stored manufacturers are offered as suggestions, with Acme at index 0.
        assertEquals("Acme", manufacturer.getAdapter().getItem(0));

        name.setText("Peppermint");
        // Typing an existing manufacturer's name reuses it, as the manufacturer count of one below
        // shows.
        manufacturer.setText("Acme");
        // Back with a non-empty name saves and finishes with RESULT_OK.
        details.onBackPressed();
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals(1, repository().getAllManufacturers().size());
        // Index 1 of the stored aromas is now Peppermint, which shares Apple's manufacturer id.
        assertEquals(repository().getAroma(id).manufacturerId, repository().getAroma(
                repository().getAllAromas().get(1).id).manufacturerId);

        // Passing the result back to the list makes it reload and show the new name.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        idle(100);
        assertEquals(Arrays.asList("Apple/Acme", "Peppermint/Acme"), rows(activity));

        AromaDetailActivity up = openDetails(id);
        ((AutoCompleteTextView) up.findViewById(R.id.manufacturer)).setText("Zest Co");
        // The home button saves too; afterwards the aroma's manufacturer is named Zest Co.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        assertEquals("Zest Co", repository().getManufacturer(repository().getAroma(id).manufacturerId).name);
    }

    @Test
    public void emptyNameWarnsWithKeepEditingOrDiscard() {
        long id = storeAroma("Apple", "");
        AromaDetailActivity details = openDetails(id);
        ((EditText) details.findViewById(R.id.aromaName)).setText("");

        // Back with an empty name opens a dialog. Its positive button keeps the screen open with
        // the empty name.
        details.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(details.isFinishing());

        // The negative button discards the change: the screen finishes with RESULT_CANCELED and
        // the stored name stays Apple.
        details.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(details).getResultCode());
        assertEquals("Apple", repository().getAroma(id).name);
    }

    @Test
    public void deleteActionDeletesTheAromaAndCloses() {
        long id = storeAroma("Apple", "");
        AromaDetailActivity details = openDetails(id);

        // The menu's remove item deletes the aroma and closes the screen; the repository then
        // returns null for the id.
        shadowOf(details).clickMenuItem(R.id.removeAroma);

        assertTrue(details.isFinishing());
        assertNull(repository().getAroma(id));
    }

    @Test
    public void swipeRemovesTheRowUndoPutsItBackOtherwiseItIsDeleted() throws Exception {
        storeAroma("Apple", "");
        storeAroma("Mint", "");
        storeAroma("Peach", "");
        MainActivity activity = openStore();

        AppDriver.swipe(list(activity), 0);
        // The swiped row leaves the list at once, while a snackbar offers undo.
        assertEquals(Arrays.asList("Mint", "Peach"), rows(activity));
        assertEquals("Aroma removed", ((android.widget.TextView) activity.findViewById(R.id.snackbar_text))
                .getText().toString());
        activity.findViewById(R.id.snackbar_action).performClick();
        // After undo the row is back, and the wait confirms that nothing was deleted.
        idle(3500);
        assertEquals(Arrays.asList("Apple", "Mint", "Peach"), rows(activity));
        assertEquals(3, storedNames().size());

        AppDriver.swipe(list(activity), 1);
        // Two swipes at position 1 remove Mint and then Peach. The second swipe makes Mint's
        // deletion final at once, while Peach stays stored.
        AppDriver.swipe(list(activity), 1);
        assertEquals(Arrays.asList("Apple", "Peach"), storedNames());
        // After 3200 ms more, Peach is deleted as well.
        idle(3200);
        assertEquals(Arrays.asList("Apple"), storedNames());
        assertEquals(Arrays.asList("Apple"), rows(activity));
    }
}
