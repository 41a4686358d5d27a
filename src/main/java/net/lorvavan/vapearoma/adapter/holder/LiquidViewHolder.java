/*
 * Caches the texts of one liquid list row and reports a tap anywhere on it to an
 * OnPositionSelectedListener with the row's adapter position. Water, nicotine and aromas each have
 * a container view beside their text, so binding code can hide the whole group instead of blanking
 * the text.
 */
package net.lorvavan.vapearoma.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.adapter.OnPositionSelectedListener;

/**
 * A row of the liquid list; a tap selects it.
 */
public final class LiquidViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView name;
    public final TextView mixType;
    public final TextView volume;
    public final TextView propylene;
    public final TextView glycerin;
    /**
     * A hidden group drops out of AppDriver.texts. In the upgrade test, a liquid with no water,
     * nicotine or aromas lists only its name, type, volume, propylene and glycerin.
     */
    public final View waterContainer;
    public final TextView water;
    public final View nicotineContainer;
    public final TextView nicotine;
    public final View aromasContainer;
    public final TextView aromas;
    private final OnPositionSelectedListener listener;

    public LiquidViewHolder(View view, OnPositionSelectedListener listener) {
        super(view);
        this.listener = listener;
        name = (TextView) view.findViewById(R.id.liquidName);
        mixType = (TextView) view.findViewById(R.id.liquidMixType);
        volume = (TextView) view.findViewById(R.id.liquidVolume);
        propylene = (TextView) view.findViewById(R.id.liquidPropylene);
        glycerin = (TextView) view.findViewById(R.id.liquidGlycerin);
        waterContainer = view.findViewById(R.id.liquidWaterContainer);
        water = (TextView) view.findViewById(R.id.liquidWater);
        nicotineContainer = view.findViewById(R.id.liquidNicotineContainer);
        nicotine = (TextView) view.findViewById(R.id.liquidNicotine);
        aromasContainer = view.findViewById(R.id.liquidAromasContainer);
        aromas = (TextView) view.findViewById(R.id.liquidAromas);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The position is read at tap time and passed on unchanged.
        listener.onPositionSelected(getAdapterPosition());
    }
}
