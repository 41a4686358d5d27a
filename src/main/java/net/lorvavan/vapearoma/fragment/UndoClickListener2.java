/*
 * Snackbar Undo action for a swiped-away liquid. It asks the presenter's history to restore the
 * last removal and notifies the list when the returned index is not -1.
 */
package net.lorvavan.vapearoma.fragment;

import android.view.View;

import net.lorvavan.vapearoma.presenter.LiquidListPresenter;

final class UndoClickListener2 implements View.OnClickListener {
    final LiquidListFragment fragment;

    UndoClickListener2(LiquidListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LiquidListPresenter presenter = fragment.presenter;

        int index = presenter.history.restore();
        if (index != -1) {
            presenter.listView.onItemInserted(index);
        }
    }
}
