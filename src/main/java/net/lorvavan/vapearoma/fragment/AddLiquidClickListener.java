/*
 * Handles the add button on the liquid list. It logs the add event and opens LiquidActivity under
 * the list-update request code. It then clears the stored query and collapses the search view
 * while the expand listener is detached.
 */
package net.lorvavan.vapearoma.fragment;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.view.View;

import timber.log.Timber;
import net.lorvavan.vapearoma.activity.LiquidActivity;

final class AddLiquidClickListener implements View.OnClickListener {
    final LiquidListFragment fragment;

    AddLiquidClickListener(LiquidListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        Timber.d("Add liquid");

        fragment.analyticsLogger.logAddRecipe();

        fragment.startActivityForResult(new Intent(fragment.getActivity(), LiquidActivity.class), LiquidListFragment.REQUEST_UPDATE_LIST);

        // Reset here because the collapse below runs with the listener detached, so the listener's
        // own reset never happens.
        fragment.query = "";

        // Collapse the search view without triggering the collapse listener.
        if (fragment.searchMenuItem != null) {
            MenuItemCompat.setOnActionExpandListener(fragment.searchMenuItem, null);
            fragment.searchMenuItem.collapseActionView();
            // Reattached so that later collapses by the user still clear an active filter.
            MenuItemCompat.setOnActionExpandListener(fragment.searchMenuItem, fragment.expandListener);
        }
    }
}
