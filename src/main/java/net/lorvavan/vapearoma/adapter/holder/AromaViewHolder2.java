/*
 * Shows a stored aroma's name and manufacturer, and turns a tap anywhere on the row into
 * onPositionSelected on the shared ComponentSearchWatcher.
 */
package net.lorvavan.vapearoma.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.presenter.ComponentSearchWatcher;

/**
 * A row of the aroma store: name and manufacturer; a tap selects it.
 */
public final class AromaViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView nameView;
    public final TextView manufacturerView;
    private final ComponentSearchWatcher watcher;

    public AromaViewHolder2(View view, ComponentSearchWatcher watcher) {
        super(view);
        this.watcher = watcher;
        nameView = (TextView) view.findViewById(R.id.aromaName);
        manufacturerView = (TextView) view.findViewById(R.id.manufacturerName);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The adapter position is read at tap time, so it reflects the row's current place even
        // after rows above it were removed.
        watcher.onPositionSelected(getAdapterPosition());
    }
}
