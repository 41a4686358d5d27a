/*
 * Display callbacks that MixPresenter and AmountUpdater drive: selection, list changes, save
 * outcomes, volume range messages, the keyboard, and per-row amount and name display.
 */
package net.lorvavan.vapearoma.presenter;

public interface MixView {
    void showLoading();

    void showPosition(int position);

    void showSelected(int position);

    void showEmpty();

    void showDone();

    void showInserted(int position);

    void showRemoved(int position);

    void showSaved();

    void showReset();

    void showTooMuch();

    void showTooLittle();

    void showRange();

    void showNoChange();

    void showMaxCount();

    void hideKeyboard();

    void showAmount(int position);

    void showAmountAndName(int position, boolean focus, boolean pasteClipboard);
}
