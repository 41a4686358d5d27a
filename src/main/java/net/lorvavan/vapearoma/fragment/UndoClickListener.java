/*
 * Undo action of the removal snackbar: asks the presenter's history to restore its last command
 * and passes the returned index to onItemSelected, which notifies an insert at that row.
 */
package net.lorvavan.vapearoma.fragment;

import android.view.View;

import net.lorvavan.vapearoma.presenter.ComponentSearchWatcher;

final class UndoClickListener implements View.OnClickListener {

    final AromaListFragment fragment;

    UndoClickListener(AromaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ComponentSearchWatcher presenter = fragment.presenter;
        int position = presenter.history.restore();
        presenter.view.onItemSelected(position);
    }
}
