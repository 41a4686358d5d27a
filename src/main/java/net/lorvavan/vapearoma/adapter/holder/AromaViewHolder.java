/*
 * Ties one editable aroma row to the MixPresenter, reaching its ingredient through the adapter
 * position minus one. Typing writes the name into the ingredient on each change, and the done
 * action commits it through setIngredientName. A picked suggestion goes to aromaChangeCallback
 * with the unshifted adapter position. formatAmount builds the percent text, and the seek bar
 * listener calls it too.
 */
package net.lorvavan.vapearoma.adapter.holder;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import net.lorvavan.vapearoma.R;
import net.lorvavan.vapearoma.adapter.AromaAutoCompleteAdapter;
import net.lorvavan.vapearoma.presenter.MixPresenter;
import net.lorvavan.vapearoma.view.CustomAutoCompleteTextView;

/**
 * An editable aroma row of the mix editor: a typed name goes into the mix as it is typed and is
 * applied when the keyboard's done action ends the edit, a picked suggestion goes to
 * aromaChangeCallback, the seek bar sets the percent.
 */
public final class AromaViewHolder extends RecyclerView.ViewHolder implements TextWatcher,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    public final Context context;
    public final MixPresenter controller;
    public final CustomAutoCompleteTextView nameInput;
    public final TextInputLayout nameInputLayout;
    /**
     * The holder itself as a TextWatcher. The constructor does not add it to nameInput, so
     * onTextChanged runs only after other code registers it.
     */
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
        nameInput.setOnEditorActionListener(this);
    }

    /**
     * With a valid mix, both percent and ml go into the first format string. Otherwise the second
     * string gets the percent alone and ml is dropped.
     */
    public final String formatAmount(float percent, float ml) {
        if (controller.isValid()) {
            return context.getString(R.string.percent_dot_ml, percent, ml);
        }
        return context.getString(R.string.percent_dot_na, percent);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke overwrites the ingredient's name. Only non-empty text turns the error
        // off, so emptying the field leaves any shown error as it is.
        controller.getIngredient(getAdapterPosition() - 1).name = s.toString();
        if (s.length() > 0) {
            nameInputLayout.setErrorEnabled(false);
        }
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            controller.setIngredientName(getAdapterPosition() - 1, v.getText().toString());
        }
        // Returning false leaves the action unhandled, so the field's default handling of done
        // still runs after the name is committed.
        return false;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the other handlers, the position is not shifted by one before it reaches the
        // callback.
        aromaChangeCallback.applyAromaEdit(getAdapterPosition(), position);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
