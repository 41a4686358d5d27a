/*
 * Spinner adapter over a list of mix types that reports one item fewer than the list holds, so the
 * last entry is never offered.
 */
package net.lorvavan.vapearoma.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import net.lorvavan.vapearoma.R;

public final class MixTypeAdapter extends ArrayAdapter {
	private final List items;

	public MixTypeAdapter(Context context, List items) {
		super(context, R.layout.item_spinner_mix_type);

		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size() - 1;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
}
