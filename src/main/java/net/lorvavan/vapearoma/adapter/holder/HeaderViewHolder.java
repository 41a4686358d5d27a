/*
 * Caches the mix editor's first row: the name and volume inputs, and four seek bars for glycerin,
 * propylene glycol, water and nicotine, each with a text view beside it. The holder attaches no
 * listeners, so the code that binds it must wire the inputs and seek bars.
 */
package net.lorvavan.vapearoma.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import net.lorvavan.vapearoma.R;

/**
 * The mix editor's first row: name, volume and the four base seek bars with their texts.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final EditText nameInput;
    public final EditText volumeInput;
    public final SeekBar glycerinSeekBar;
    public final SeekBar propyleneGlycolSeekBar;
    public final SeekBar waterSeekBar;
    public final SeekBar nicotineSeekBar;
    public final TextView glycerinText;
    /**
     * Shows the propylene percent with its ml share. For the default 30 ml mix at 50%, the service
     * test reads 50% (15.0 ml).
     */
    public final TextView propyleneGlycolText;
    public final TextView waterText;
    public final TextView nicotineText;

    public HeaderViewHolder(View view) {
        super(view);
        nameInput = (EditText) view.findViewById(R.id.liquidName);
        volumeInput = (EditText) view.findViewById(R.id.liquidVolume);
        glycerinSeekBar = (SeekBar) view.findViewById(R.id.glycerinSeekBar);
        propyleneGlycolSeekBar = (SeekBar) view.findViewById(R.id.propyleneGlycolSeekBar);
        waterSeekBar = (SeekBar) view.findViewById(R.id.waterSeekBar);
        nicotineSeekBar = (SeekBar) view.findViewById(R.id.nicotineAmountSeekBar);
        glycerinText = (TextView) view.findViewById(R.id.glycerinText);
        propyleneGlycolText = (TextView) view.findViewById(R.id.propyleneGlycolText);
        waterText = (TextView) view.findViewById(R.id.waterText);
        nicotineText = (TextView) view.findViewById(R.id.nicotineText);
    }
}
