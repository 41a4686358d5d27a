/*
 * Deferred filter step posted by SearchQueryListener. When run, it applies its captured query only
 * if that differs from the fragment's current query, then re-filters and redraws.
 */
package net.lorvavan.vapearoma.fragment;

final class SearchRunnable implements Runnable {
    final LiquidListFragment fragment;
    private final String query;

    SearchRunnable(LiquidListFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override public final void run() {
        if (!fragment.query.equals(this.query)) {
            fragment.query = this.query;

            fragment.presenter.filter(fragment.query);

            fragment.adapter.notifyDataSetChanged();
        }
    }
}
