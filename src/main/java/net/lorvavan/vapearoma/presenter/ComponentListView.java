/*
 * Screen callbacks; ComponentSearchWatcher calls onEmpty, onIdSelected, onDataChanged and
 * onDismissed.
 */
package net.lorvavan.vapearoma.presenter;

public interface ComponentListView {
    void onEmpty();

    void onIdSelected(long id);

    void onDataChanged();

    void onItemSelected(int position);

    void onItemInserted(int position);

    void onDismissed();

    void onReset();
}
