/*
 * Holds one summary row's container, name text and amount text, each found by id once in the
 * constructor, so binding code can write an aroma's name and amount without searching the row's
 * views again.
 */
package net.lorvavan.vapearoma.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lorvavan.vapearoma.R;

/**
 * A summary row under the footer: one aroma's name and its amount.
 */
public final class AromaFooterViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView nameText;
    public final TextView amountText;

    public AromaFooterViewHolder(View view) {
        super(view);
        container = (LinearLayout) view.findViewById(R.id.aromaFooterContainer);
        nameText = (TextView) view.findViewById(R.id.aromaFooterName);
        amountText = (TextView) view.findViewById(R.id.aromaFooterAmount);
    }
}
