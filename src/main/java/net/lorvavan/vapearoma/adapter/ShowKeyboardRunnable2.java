/*
 * Posted by the adapter to focus its current focusedField and force the soft keyboard open; the
 * field is read when this runs, not when it is posted, so it must still be set then.
 */
package net.lorvavan.vapearoma.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable2 implements Runnable {
	final AromaListAdapter2 owner;

	ShowKeyboardRunnable2(AromaListAdapter2 adapter) {
		owner = adapter;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager)owner.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		owner.focusedField.requestFocus();
		imm.viewClicked(owner.focusedField);
		imm.showSoftInput(owner.focusedField, InputMethodManager.SHOW_FORCED);
	}
}
