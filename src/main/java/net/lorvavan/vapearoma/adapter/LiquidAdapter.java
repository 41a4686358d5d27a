/*
 * Shows the saved liquids as cards: each row reads a NicotineCalculator from the presenter by
 * position and fills the name, mix type and total volume, then the base, nicotine and aroma lines
 * with percent and ml. Water, nicotine and aroma lines are hidden when their ml amount is 0, while
 * propylene glycol and glycerin are always filled. Each holder receives the listener field's value
 * at creation time, so the field must be set before rows are created.
 */
package net.lorvavan.vapearoma.adapter;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.adapter.holder.LiquidViewHolder;
import net.lorvavan.vapearoma.MixType;
import net.lorvavan.vapearoma.presenter.LiquidListPresenter;
import net.lorvavan.vapearoma.database.model.NicotineCalculator;

public final class LiquidAdapter extends RecyclerView.Adapter {
	private final Context context;
	private final LiquidListPresenter liquidList;

	public OnPositionSelectedListener listener;

	public LiquidAdapter(Context context, LiquidListPresenter liquidList) {
		this.context = context;
		this.liquidList = liquidList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_liquid, parent, false);
        return new LiquidViewHolder(view, listener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		LiquidViewHolder h = (LiquidViewHolder)holder;
		NicotineCalculator nc = liquidList.getLiquid(position);

		h.name.setText(nc.liquid.name);
		// A negative type stands for a custom mix; other values index MixType.values().
		h.mixType.setText((nc.liquid.type >= 0 ? MixType.values()[nc.liquid.type] : MixType.CUSTOM).nameResId);
		h.volume.setText(context.getString(R.string.text_ml, nc.liquid.volume));

		// The aroma and nicotine volumes are taken out of the propylene glycol share, floored at
		// 0: 10 ml at 50 % with 1 ml of aromas and 0.5 ml of nicotine shows 3.5 ml.
		float propGlycol = nc.liquid.volume * nc.liquid.propylene / 100f - nc.getPercentAmount() - nc.getNicotineAmount();

		h.propylene.setText(context.getString(R.string.percent_ml, nc.liquid.propylene,
				propGlycol > 0 ? propGlycol : 0f));
		h.glycerin.setText(context.getString(R.string.percent_ml, nc.liquid.glycerin, nc.liquid.volume * nc.liquid.glycerin / 100f));

		float waterAmount = nc.liquid.volume * nc.liquid.water / 100f;
		int visibility = waterAmount == 0 ? View.GONE : View.VISIBLE;
		h.waterContainer.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			h.water.setText(context.getString(R.string.percent_ml, nc.liquid.water, waterAmount));
		}

		bindRow(h.nicotineContainer, h.nicotine, nc.liquid.nicotine, nc.getNicotineAmount(), R.string.mg_ml);
		bindRow(h.aromasContainer, h.aromas, nc.percent, nc.getPercentAmount(), R.string.percent_dot_ml);
	}

	private void bindRow(View container, TextView content, float percent, float amount, @StringRes int rid) {
		// The whole line is hidden when the amount is exactly 0, and then no text is set for it.
		int visibility = amount == 0 ? View.GONE : View.VISIBLE;

		container.setVisibility(visibility);

		if (visibility == View.VISIBLE) {
			content.setText(context.getString(rid, percent, amount));
		}
	}

	@Override
	public int getItemCount() {
		return liquidList.getLiquids().size();
	}
}
