/*
 * Reacts to the search action view opening and closing. Expanding logs a search event; collapsing
 * clears a non-empty query and reloads the unfiltered list. Both return true so the menu item may
 * expand or collapse.
 */
package net.lorvavan.vapearoma.fragment;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class SearchExpandListener implements MenuItemCompat.OnActionExpandListener {
    final LiquidListFragment fragment;

    SearchExpandListener(LiquidListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final boolean onMenuItemActionExpand(MenuItem item) {
        fragment.analyticsLogger.logSearch();

        return true;
    }

    @Override public final boolean onMenuItemActionCollapse(MenuItem item) {
        // With no filter applied, a collapse skips the reload.
        if (!fragment.query.equals("")) {
            fragment.query = "";

            fragment.presenter.filter(fragment.query);

            fragment.adapter.notifyDataSetChanged();
        }

        return true;
    }
}
