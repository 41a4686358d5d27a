/*
 * Connects one row's seek bar to one mixture component. Each progress change stores the rounded
 * percent in the component, rewrites the row's percent text and asks the presenter's view to show
 * that row again.
 */
package net.lorvavan.vapearoma.adapter.holder;

import android.widget.SeekBar;

import net.lorvavan.vapearoma.model.MixtureComponent;
import net.lorvavan.vapearoma.presenter.MixPresenter;

/**
 * Sets a row's aroma percent in half steps and lets the view redraw the amounts that follow.
 */
public final class AromaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final AromaViewHolder holder;
    private final MixtureComponent component;

    public AromaSeekBarListener(AromaViewHolder holder, MixtureComponent component) {
        this.holder = holder;
        this.component = component;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The ingredient index is the adapter position minus one, so the row at adapter position 3
        // edits index 2. fromUser is not checked, so progress set from code also rewrites the
        // component.
        int index = holder.getAdapterPosition() - 1;
        component.percentage = MixPresenter.roundToHalf(progress);
        holder.percentText.setText(holder.formatAmount(component.percentage,
                holder.controller.getPercent(index)));
        holder.controller.view.showPosition(index);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
