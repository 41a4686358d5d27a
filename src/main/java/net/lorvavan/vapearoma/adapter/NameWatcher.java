/*
 * Copies each edit of the header name field straight into the mix state's name on every change,
 * with no delay, unlike the volume field.
 */
package net.lorvavan.vapearoma.adapter;

import android.text.Editable;
import android.text.TextWatcher;

final class NameWatcher implements TextWatcher {
	final AromaListAdapter2 owner;

	NameWatcher(AromaListAdapter2 adapter) {
		owner = adapter;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.mixController.getMix().state.name = s.toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
