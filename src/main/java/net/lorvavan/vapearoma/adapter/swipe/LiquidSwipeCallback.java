/*
 * Enables horizontal swipes with no drag directions and passes the swiped row's adapter position
 * to a LiquidItemListener. The list's data is not touched here, so removing or restoring the item
 * is the listener's job.
 */
package net.lorvavan.vapearoma.adapter.swipe;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swipe left or right removes a row; its position is handed on to the listener.
 */
public final class LiquidSwipeCallback extends ItemTouchHelper.SimpleCallback {
    private final LiquidItemListener listener;

    public LiquidSwipeCallback(LiquidItemListener listener) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.listener = listener;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                RecyclerView.ViewHolder target) {
        // Moves are always refused.
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onLiquidSwiped(viewHolder.getAdapterPosition());
    }
}
