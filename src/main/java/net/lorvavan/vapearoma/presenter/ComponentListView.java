package net.lorvavan.vapearoma.presenter;

/**
 * Callbacks from ComponentSearchWatcher to its screen.
 */
public interface ComponentListView {
    void onAromaSaved();

    void onIdSelected(long id);

    void onInputClosed();

    void onAromaInserted(int position);

    void onAromaRemoved(int position);

    void onInputRemoved();

    void onNameEmpty();
}
