/*
 * Opens the soft keyboard for the adapter's current input field. It is posted from binding, so it
 * runs after the row is set up.
 */
package net.lorvavan.vapearoma.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {

    final AromaListAdapter adapter;

    ShowKeyboardRunnable(AromaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Tells the input method that the field was clicked before forcing the keyboard open.
            imm.viewClicked(adapter.inputEditText);
            imm.showSoftInput(adapter.inputEditText, InputMethodManager.SHOW_FORCED);
        }
    }
}
