package net.lorvavan.vapearoma.adapter.holder;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.adapter.AromaAutoCompleteAdapter;
import net.lorvavan.vapearoma.presenter.MixPresenter;
import net.lorvavan.vapearoma.view.CustomAutoCompleteTextView;

/**
 * An editable aroma row of the mix editor: a typed name goes into the mix, a picked suggestion
 * goes to aromaChangeCallback, the seek bar sets the percent.
 */
public final class AromaViewHolder extends RecyclerView.ViewHolder implements TextWatcher,
        AdapterView.OnItemClickListener {
    public final Context context;
    public final MixPresenter controller;
    public final CustomAutoCompleteTextView nameInput;
    public final TextInputLayout nameInputLayout;
    public final TextWatcher nameWatcher = this;
    public final SeekBar percentSeekBar;
    public final TextView percentText;
    public boolean showNameError;
    public AromaAutoCompleteAdapter autoCompleteAdapter;
    public AromaChangeCallback aromaChangeCallback;

    public AromaViewHolder(View view, MixPresenter controller) {
        super(view);
        this.context = view.getContext();
        this.controller = controller;
        nameInput = (CustomAutoCompleteTextView) view.findViewById(R.id.aromaName);
        nameInputLayout = (TextInputLayout) view.findViewById(R.id.aromaNameLayout);
        percentSeekBar = (SeekBar) view.findViewById(R.id.aromaPercentSeekBar);
        percentText = (TextView) view.findViewById(R.id.aromaPercentText);
        nameInput.setOnItemClickListener(this);
    }

    public final String formatAmount(float percent, float ml) {
        if (controller.isValid()) {
            return context.getString(R.string.percent_dot_ml, percent, ml);
        }
        return context.getString(R.string.percent_dot_na, percent);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        controller.setIngredientName(getAdapterPosition() - 1, s.toString());
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        aromaChangeCallback.applyAromaEdit(getAdapterPosition(), position);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
