/*
 * Finds the footer's container and its propylene, glycerin, nicotine and water amount texts once.
 * It attaches the caller's listener straight to the add-aroma button and keeps no reference to
 * that listener, so the listener cannot be swapped later through the holder.
 */
package net.lorvavan.vapearoma.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lorvavan.vapearoma.R;

/**
 * The row after the aroma rows: the four base amounts and the add-aroma button.
 */
public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView propyleneAmountText;
    public final TextView glycerinAmountText;
    public final TextView nicotineAmountText;
    public final TextView waterAmountText;

    public FooterViewHolder(View view, View.OnClickListener addAromaListener) {
        super(view);
        container = (LinearLayout) view.findViewById(R.id.footerContainer);
        propyleneAmountText = (TextView) view.findViewById(R.id.propyleneAmount);
        glycerinAmountText = (TextView) view.findViewById(R.id.glycerinAmount);
        nicotineAmountText = (TextView) view.findViewById(R.id.nicotineAmount);
        waterAmountText = (TextView) view.findViewById(R.id.waterAmount);
        // The button is looked up only here and is not stored in a field.
        view.findViewById(R.id.addAroma).setOnClickListener(addAromaListener);
    }
}
