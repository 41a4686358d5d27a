/*
 * Handles the search view's close button. It cancels any pending delayed search and, when a filter
 * was active, resets the query to empty and reloads the full list. It then always clears the text
 * in the search view.
 */
package net.lorvavan.vapearoma.fragment;

import android.os.Handler;
import android.view.View;

final class SearchCloseClickListener implements View.OnClickListener {
    final LiquidListFragment fragment;

    SearchCloseClickListener(LiquidListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        View view = fragment.getView();

        if (view != null) {
            Handler handler = view.getHandler();

            if (handler != null) {
                if (fragment.searchRunnable != null) {
                    handler.removeCallbacks(fragment.searchRunnable);
                }

                if (!fragment.query.equals("")) {
                    fragment.query = "";

                    fragment.presenter.filter(fragment.query);

                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }

        // submit is false, so only onQueryTextChange fires; its delayed run carries an empty
        // query, which equals the reset query and so does nothing.
        fragment.searchView.setQuery("", false);
    }
}
