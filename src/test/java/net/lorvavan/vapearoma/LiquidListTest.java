/*
 * Runs the liquid list on MainActivity's start screen against liquids stored beforehand through
 * AppDriver.storeLiquid. The asserted rows show its arguments: name, propylene, glycerin, water,
 * nicotine, volume, mix type index, then pairs of aroma name and percentage. Tests read row texts
 * back, open the editor by tap or by the add button and feed a result back. They also drive the
 * toolbar search and the swipe-to-remove flow with its undo snackbar. Several tests check the
 * repository as well as the screen, because a swiped liquid stays stored until its removal is
 * carried out.
 */
package net.lorvavan.vapearoma;

import static net.lorvavan.vapearoma.AppDriver.idle;
import static net.lorvavan.vapearoma.AppDriver.repository;
import static net.lorvavan.vapearoma.AppDriver.row;
import static net.lorvavan.vapearoma.AppDriver.startMain;
import static net.lorvavan.vapearoma.AppDriver.storeLiquid;
import static net.lorvavan.vapearoma.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.lorvavan.vapearoma.activity.LiquidActivity;
import net.lorvavan.vapearoma.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LiquidListTest {

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.liquidsList);
    }

    /**
     * Collects each row's name in list order, across every row the adapter reports, so tests can
     * check order.
     */
    private static List<String> names(Activity activity) {
        RecyclerView list = list(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.liquidName)).getText().toString());
        }
        return names;
    }

    private static void swipe(Activity activity, int position) throws Exception {
        AppDriver.swipe(list(activity), position);
    }

    @Test
    public void rowsShowNewestFirstWithTheirAmounts() {
        // Berry is 30 ml at 50/50 with 3 mg/ml nicotine and aromas of 5% and 3%. Cloud is stored
        // second, with type -1.
        storeLiquid("Berry", 50, 50, 0, 3f, 30, MixType.FIFTY_FIFTY.ordinal(), "Strawberry", 5, "Cream", 3);
        storeLiquid("Cloud", 30, 60, 10, 0f, 100, -1);

        MainActivity activity = startMain();

        // Cloud comes first as the newer liquid. Type -1 shows as Custom, and with no nicotine or
        // aromas the row has only its three base shares.
        assertEquals(Arrays.asList("Cloud", "Custom", "100 ml", "30% (30.0 ml)", "60% (60.0 ml)",
                "10% (10.0 ml)"), texts(row(list(activity), 0)));
        // Worked for 30 ml: aromas total 5% + 3% = 8%, which is 2.4 ml. Nicotine at 3 mg/ml gives
        // 0.9 ml, glycerin 50% is 15.0 ml, and propylene is 15.0 − 0.9 − 2.4 = 11.7 ml.
        assertEquals(Arrays.asList("Berry", "50/50", "30 ml", "50% (11.7 ml)", "50% (15.0 ml)",
                "3.0 mg/ml (0.9 ml)", "8.0% (2.4 ml)"), texts(row(list(activity), 1)));
    }

    @Test
    public void propyleneAmountNeverShowsBelowZero() {
        storeLiquid("Sweet", 10, 90, 0, 0f, 10, MixType.VELVET_CLOUD.ordinal(), "Sugar", 20);

        MainActivity activity = startMain();

        // 10% of 10 ml is 1 ml of propylene, but the 20% aroma takes 2 ml. The raw amount would be
        // −1 ml, and it shows as 0.0.
        assertEquals("10% (0.0 ml)", ((TextView) row(list(activity), 0).findViewById(R.id.liquidPropylene))
                .getText().toString());
    }

    @Test
    public void tapOpensTheLiquidAndTheListReloadsOnReturn() {
        long id = storeLiquid("Berry", 50, 50, 0, 0f, 30, 0);
        MainActivity activity = startMain();

        row(list(activity), 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LiquidActivity.class.getName(), started.getComponent().getClassName());
        // The tapped row's stored id goes out as the intent extra.
        assertEquals(id, started.getLongExtra("net.lorvavan.vapearoma.activity.LiquidActivity.KEY_LIQUID_ID", -1));

        // Mint is stored while the editor is open, then RESULT_OK comes back. Mint appearing shows
        // that the list reloads from storage instead of keeping its old rows.
        storeLiquid("Mint", 50, 50, 0, 0f, 30, 0);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        idle(100);
        assertEquals(Arrays.asList("Mint", "Berry"), names(activity));
    }

    @Test
    public void searchFiltersAfterTypingAtOnceOnSubmitAndCloseOrCollapseBringAllBack() {
        storeLiquid("Blue berry", 50, 50, 0, 0f, 30, 0);
        storeLiquid("Mint", 50, 50, 0, 0f, 30, 0);
        storeLiquid("Raspberry", 50, 50, 0, 0f, 30, 0);
        MainActivity activity = startMain();
        // The search action is the first item of the toolbar menu.
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0);
        MenuItemCompat.expandActionView(search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        idle(100);

        // Typing without submitting filters only after a pause: nothing has changed at 900 ms, and
        // the matches show by 1100 ms.
        searchView.setQuery("berr", false);
        idle(900);
        assertEquals(3, list(activity).getAdapter().getItemCount());
        idle(200);
        // "berr" matches both berry names, newest first.
        assertEquals(Arrays.asList("Raspberry", "Blue berry"), names(activity));

        // Submitting filters at once, within 10 ms.
        searchView.setQuery("min", true);
        idle(10);
        assertEquals(Arrays.asList("Mint"), names(activity));

        // The close button brings all three rows back after the same pause.
        searchView.findViewById(R.id.search_close_btn).performClick();
        idle(1100);
        assertEquals(3, list(activity).getAdapter().getItemCount());

        searchView.setQuery("xyz", true);
        idle(10);
        assertEquals(0, list(activity).getAdapter().getItemCount());
        // Collapsing the search view also brings every row back.
        MenuItemCompat.collapseActionView(search);
        idle(1100);
        assertEquals(3, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void swipeRemovesTheRowAndUndoPutsItBack() throws Exception {
        storeLiquid("Berry", 50, 50, 0, 0f, 30, 0);
        storeLiquid("Mint", 50, 50, 0, 0f, 30, 0);
        MainActivity activity = startMain();

        // Swiping the newest row, Mint, removes it from the list at once and offers undo in a
        // snackbar.
        swipe(activity, 0);
        assertEquals(Arrays.asList("Berry"), names(activity));
        assertEquals("Liquid removed", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());

        activity.findViewById(R.id.snackbar_action).performClick();
        // After undo and a wait past the removal delay, Mint is back in its place and both liquids
        // are still stored.
        idle(3500);
        assertEquals(Arrays.asList("Mint", "Berry"), names(activity));
        assertEquals(2, repository().searchLiquids("").size());
    }

    @Test
    public void searchingAfterASwipeDeletesTheSwipedLiquidSoUndoRestoresNothing() throws Exception {
        storeLiquid("Berry", 50, 50, 0, 0f, 30, 0);
        storeLiquid("Blue berry", 50, 50, 0, 0f, 30, 0);
        MainActivity activity = startMain();
        swipe(activity, 0);

        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0);
        MenuItemCompat.expandActionView(search);
        ((SearchView) MenuItemCompat.getActionView(search)).setQuery("berr", true);
        idle(10);
        // Searching while a removal is pending carries it out. Blue berry, the newest and the
        // swiped one, is gone from storage, so only Berry matches "berr".
        assertEquals(Arrays.asList("Berry"), names(activity));

        // Undo has nothing left to restore, so storage keeps one liquid.
        activity.findViewById(R.id.snackbar_action).performClick();
        idle(3500);
        assertEquals(Arrays.asList("Berry"), names(activity));
        assertEquals(1, repository().searchLiquids("").size());
    }

    @Test
    public void swipedLiquidIsDeletedAfterTheDelayOrWhenTheNextIsSwiped() throws Exception {
        storeLiquid("Berry", 50, 50, 0, 0f, 30, 0);
        long mint = storeLiquid("Mint", 50, 50, 0, 0f, 30, 0);
        long lemon = storeLiquid("Lemon", 50, 50, 0, 0f, 30, 0, "Zest", 5);
        MainActivity activity = startMain();

        // Swiping Lemon only hides it, and storage still holds all three.
        swipe(activity, 0);
        assertEquals(3, repository().searchLiquids("").size());
        // Mint is now at position 0. Swiping it deletes the pending Lemon at once, aromas
        // included, while Mint waits its turn.
        swipe(activity, 0);
        assertEquals(Arrays.asList("Berry"), names(activity));
        assertNull(repository().getLiquid(lemon));
        assertTrue(repository().getLiquidAromas(lemon).isEmpty());
        assertEquals(2, repository().searchLiquids("").size());

        // After 3.2 s the delay has run out and Mint is deleted too.
        idle(3200);
        assertNull(repository().getLiquid(mint));
        assertEquals(Arrays.asList("Berry"), names(activity));
    }

    @Test
    public void addOpensAnEmptyLiquidCollapsesTheSearchAndReloadsOnReturn() {
        storeLiquid("Berry", 50, 50, 0, 0f, 30, 0);
        MainActivity activity = startMain();
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0);
        MenuItemCompat.expandActionView(search);
        ((SearchView) MenuItemCompat.getActionView(search)).setQuery("zzz", true);
        idle(10);

        // The add button starts the editor with no liquid id and collapses the open search.
        activity.findViewById(R.id.addLiquid).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LiquidActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasExtra("net.lorvavan.vapearoma.activity.LiquidActivity.KEY_LIQUID_ID"));
        assertFalse(MenuItemCompat.isActionViewExpanded(search));

        storeLiquid("New", 50, 50, 0, 0f, 30, 0);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        idle(100);
        // The reload shows every liquid instead of the stale "zzz" filter. The repository check
        // confirms no stored name matches "zzz".
        assertEquals(Arrays.asList("New", "Berry"), names(activity));
        assertTrue(repository().searchLiquids("zzz").isEmpty());
    }
}
