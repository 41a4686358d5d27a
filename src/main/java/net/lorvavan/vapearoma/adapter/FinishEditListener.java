/*
 * Ends typing in the aroma list's input row: hides the keyboard for the adapter's current input
 * field and commits the watcher's query.
 */
package net.lorvavan.vapearoma.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import net.lorvavan.vapearoma.view.CustomEditText;
import net.lorvavan.vapearoma.view.EditTextFinishListener;

final class FinishEditListener implements EditTextFinishListener {

    final AromaListAdapter adapter;

    FinishEditListener(AromaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFinishEditing(CustomEditText v, String newText) {
        // getSystemService can return null, so the keyboard is hidden only when a manager is
        // available.
        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(adapter.inputEditText.getWindowToken(), 0);
        }

        adapter.watcher.commitQuery();
    }

    @Override
    public final void onDismissEditing(CustomEditText v, String originalText) {
        // Dismissing behaves exactly like finishing: originalText is not restored and the query is
        // still committed.
        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(adapter.inputEditText.getWindowToken(), 0);
        }

        adapter.watcher.commitQuery();
    }
}
