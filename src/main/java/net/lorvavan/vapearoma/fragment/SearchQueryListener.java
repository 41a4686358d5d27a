/*
 * Debounces the search box through the fragment view's Handler. Each text change cancels the
 * previously posted search and posts a new SearchRunnable one second later. Submit cancels that
 * runnable and filters immediately. Both paths do nothing when the view or its handler is absent.
 * A filter runs only when the query differs from the last applied one, and it is followed by a
 * full adapter refresh.
 */
package net.lorvavan.vapearoma.fragment;

import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.view.View;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final LiquidListFragment fragment;

    SearchQueryListener(LiquidListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final boolean onQueryTextSubmit(String query) {
        View view = fragment.getView();

        if (view != null) {
            Handler handler = view.getHandler();

            if (handler != null) {
                if (fragment.searchRunnable != null) {
                    handler.removeCallbacks(fragment.searchRunnable);
                }

                // An unchanged query skips both the repository search and the redraw.
                if (!fragment.query.equals(query)) {
                    fragment.query = query;

                    fragment.presenter.filter(fragment.query);

                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }

        // Returning false leaves the default submit handling to the SearchView.
        return false;
    }

    @Override public final boolean onQueryTextChange(String query) {
        View view = fragment.getView();

        if (view != null) {
            Handler handler = view.getHandler();

            if (handler != null) {
                if (fragment.searchRunnable != null) {
                    handler.removeCallbacks(fragment.searchRunnable);
                }

                // Filter one second after the last change.
                fragment.searchRunnable = new SearchRunnable(fragment, query);
                handler.postDelayed(fragment.searchRunnable, 1000L);
            }
        }

        // Returning false leaves the SearchView's default text-change handling in place.
        return false;
    }
}
