/*
 * Checks the navigation frame of MainActivity. On a fresh start it checks the drawer's four item
 * titles, the toolbar title and the empty liquid list. It then checks that each drawer item swaps
 * the fragment in the container, sets the title and closes the drawer, and how back treats an open
 * drawer. After each selection, AppDriver.settle runs on the drawer before isDrawerOpen is read.
 */
package net.lorvavan.vapearoma;

import static net.lorvavan.vapearoma.AppDriver.idle;
import static net.lorvavan.vapearoma.AppDriver.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.lorvavan.vapearoma.activity.MainActivity;
import net.lorvavan.vapearoma.fragment.AboutFragment;
import net.lorvavan.vapearoma.fragment.AromaListFragment;
import net.lorvavan.vapearoma.fragment.BaseCalculatorFragment;
import net.lorvavan.vapearoma.fragment.LiquidListFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsDrawerItemsAndEmptyLiquidList() {
        MainActivity activity = startMain();

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Liquids", menu.findItem(R.id.liquidsNav).getTitle().toString());
        assertEquals("Aromas", menu.findItem(R.id.aromasNav).getTitle().toString());
        assertEquals("Base calculator", menu.findItem(R.id.calcNav).getTitle().toString());
        assertEquals("About", menu.findItem(R.id.settingsNav).getTitle().toString());
        assertEquals("Liquids", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // A fresh start has no stored liquids, so the list adapter reports zero rows.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.liquidsList)).getAdapter().getItemCount());
    }

    @Test
    public void eachDrawerItemOpensItsScreenAndClosesTheDrawer() {
        MainActivity activity = startMain();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // items, screens and titles are parallel arrays, where index i in each belongs to the same
        // drawer entry; the run ends on Liquids.
        int[] items = {R.id.aromasNav, R.id.calcNav, R.id.settingsNav, R.id.liquidsNav};
        Class<?>[] screens = {AromaListFragment.class, BaseCalculatorFragment.class, AboutFragment.class,
                LiquidListFragment.class};
        String[] titles = {"Aromas", "Base calculator", "About", "Liquids"};
        for (int i = 0; i < items.length; i++) {
            // The drawer is opened without animation before each pick, so every round checks that
            // the pick closes it.
            drawer.openDrawer(GravityCompat.START, false);
            idle(100);
            menu.performIdentifierAction(items[i], 0);
            AppDriver.settle(drawer);
            Fragment shown = activity.getFragmentManager().findFragmentById(R.id.fragmentContainer);
            assertEquals(screens[i], shown.getClass());
            assertEquals(titles[i], ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // The About fragment is added with its class's simple name as its tag.
        assertEquals(AboutFragment.class.getSimpleName(), screensTag(activity, AboutFragment.class));
    }

    /**
     * Selects About from the drawer and returns the tag of the fragment then in the container.
     */
    private static String screensTag(MainActivity activity, Class<?> type) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.settingsNav, 0);
        idle(100);
        return activity.getFragmentManager().findFragmentById(R.id.fragmentContainer).getTag();
    }

    @Test
    public void backClosesTheDrawerFirstThenLeavesFromATopScreen() {
        MainActivity activity = startMain();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.calcNav, 0);
        idle(500);
        drawer.openDrawer(GravityCompat.START, false);
        idle(100);

        // The first back only closes the open drawer and leaves the activity running.
        activity.onBackPressed();
        AppDriver.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, back on the calculator screen finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
