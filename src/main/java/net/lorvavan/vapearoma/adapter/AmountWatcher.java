/*
 * Turns edits of the header volume field into a delayed mix update: each change parses the text as
 * an int, treating an empty field as 0, and reposts an AmountUpdater on the presenter's handler to
 * run after 500 ms.
 */
package net.lorvavan.vapearoma.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.crashlytics.android.Crashlytics;

import net.lorvavan.vapearoma.presenter.MixPresenter;
import net.lorvavan.vapearoma.presenter.AmountUpdater;

final class AmountWatcher implements TextWatcher {
	final AromaListAdapter2 owner;

	AmountWatcher(AromaListAdapter2 adapter) {
		owner = adapter;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			String str = s.toString();
			// Text that is not a valid int, such as a number past the int range, throws here and
			// is only logged, so no update is posted.
			int amount = Integer.parseInt(str.isEmpty() ? "0" : str);
			MixPresenter controller = owner.mixController;
			// debounce: only the last value typed within 500 ms is applied
			controller.handler.removeCallbacksAndMessages(null);
			controller.handler.postDelayed(new AmountUpdater(controller, amount), 500L);
		} catch (NumberFormatException e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
