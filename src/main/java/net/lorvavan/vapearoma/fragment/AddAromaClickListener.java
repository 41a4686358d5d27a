/*
 * Handles the aroma list's add button by scrolling to the top and putting a new Flavor, named from
 * the presenter's query, at index 0 of the presenter's items. It then reports index 0 to the view
 * so the adapter animates the insert.
 */
package net.lorvavan.vapearoma.fragment;

import android.view.View;

import net.lorvavan.vapearoma.presenter.ComponentSearchWatcher;
import net.lorvavan.vapearoma.model.Flavor;
import timber.log.Timber;

final class AddAromaClickListener implements View.OnClickListener {

    final AromaListFragment fragment;

    AddAromaClickListener(AromaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Timber.d("Add aroma item");

        fragment.aromaList.scrollToPosition(0);
        ComponentSearchWatcher presenter = fragment.presenter;
        if (presenter.searchPending) {
            // An empty pending name blocks a second add: the view only shows its toast and nothing
            // is committed.
            if (presenter.query.isEmpty()) {
                presenter.view.onReset();
                return;
            }
            presenter.commitQuery();
        }
        presenter.searchPending = true;
        Flavor item = new Flavor();
        item.name = presenter.query;
        presenter.items.add(0, item);
        presenter.view.onItemSelected(0);
    }
}
