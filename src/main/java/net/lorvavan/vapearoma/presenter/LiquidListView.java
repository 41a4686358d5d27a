/*
 * Row change callbacks; LiquidListFragment implements them with single-row adapter notifications.
 */
package net.lorvavan.vapearoma.presenter;

public interface LiquidListView {
    void onItemInserted(int position);

    void onItemRemoved(int position);
}
