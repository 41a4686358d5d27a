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
    public final TextView freeAmountText;
    public final TextView remainingAmountText;
    public final TextView offsetAmountText;
    public final TextView reservedAmountText;

    public FooterViewHolder(View view, View.OnClickListener addAromaListener) {
        super(view);
        container = (LinearLayout) view.findViewById(R.id.footerContainer);
        freeAmountText = (TextView) view.findViewById(R.id.propyleneAmount);
        remainingAmountText = (TextView) view.findViewById(R.id.glycerinAmount);
        offsetAmountText = (TextView) view.findViewById(R.id.nicotineAmount);
        reservedAmountText = (TextView) view.findViewById(R.id.waterAmount);
        view.findViewById(R.id.addAroma).setOnClickListener(addAromaListener);
    }
}
