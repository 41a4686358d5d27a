/*
 * Main screen: a toolbar with a navigation drawer whose items swap the fragment shown in
 * fragmentContainer, starting with the liquid list. The back key first closes an open drawer, then
 * pops the fragment back stack, and leaves the activity only when that stack is empty. The
 * analytics logger is taken from the application object and records visits to the calculator.
 */
package net.lorvavan.vapearoma.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.VapeApplication;
import net.lorvavan.vapearoma.analytics.AnalyticsLogger;
import net.lorvavan.vapearoma.fragment.AboutFragment;
import net.lorvavan.vapearoma.fragment.AromaListFragment;
import net.lorvavan.vapearoma.fragment.BaseCalculatorFragment;
import net.lorvavan.vapearoma.fragment.LiquidListFragment;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Instance held by the application; assigned at the end of onCreate, so it is null before
     * that.
     */
    private AnalyticsLogger analyticsLogger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Brings the toolbar's drawer indicator in line with whether the drawer is currently open.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Adds the start screen only on first creation; after recreation the fragment manager
        // restores whichever fragment was shown, including one chosen from the drawer.
        if (savedInstanceState == null) {
            LiquidListFragment liquidListFragment = new LiquidListFragment();
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction().add(R.id.fragmentContainer, liquidListFragment,
                    LiquidListFragment.class.getSimpleName()).commit();
        }
        // The cast fails with ClassCastException unless the running application object is a
        // VapeApplication.
        analyticsLogger = ((VapeApplication) getApplication()).analyticsLogger;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            FragmentManager fm = getFragmentManager();
            // The drawer transactions in onNavigationItemSelected are never added to the back
            // stack, so switching sections does not raise this count, and back then leaves the
            // activity.
            final int backStackRecordCount = fm.getBackStackEntryCount();
            if (backStackRecordCount == 0) {
                super.onBackPressed();
            } else {
                fm.popBackStack();
            }
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Every case replaces the container with a new fragment instance, even when that section
        // is already shown. Ids not listed change nothing but still close the drawer.
        switch (item.getItemId()) {
            case R.id.liquidsNav: {
                LiquidListFragment liquidListFragment = new LiquidListFragment();
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction().replace(R.id.fragmentContainer, liquidListFragment,
                        LiquidListFragment.class.getSimpleName()).commit();
                break;
            }
            case R.id.calcNav:
                // Logged on each selection of the calculator item, before the fragment is swapped.
                analyticsLogger.logVisitCalculator();
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, new BaseCalculatorFragment(),
                                BaseCalculatorFragment.class.getSimpleName()).commit();
                break;
            case R.id.settingsNav:
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, new AboutFragment(),
                                AboutFragment.class.getSimpleName()).commit();
                break;
            case R.id.aromasNav: {
                FragmentManager fm = getFragmentManager();
                AromaListFragment aromaListFragment = new AromaListFragment();
                fm.beginTransaction().replace(R.id.fragmentContainer, aromaListFragment,
                        AromaListFragment.class.getSimpleName()).commit();
            }
            break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true lets the navigation view show the chosen item as selected.
        return true;
    }
}
