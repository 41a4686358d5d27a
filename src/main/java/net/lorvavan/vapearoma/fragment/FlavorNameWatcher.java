package net.lorvavan.vapearoma.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies every keystroke of the manufacturer field straight into the presenter's liquid, keeping
 * the model in step with the field.
 */
final class FlavorNameWatcher implements TextWatcher {

    final AromaDetailsFragment fragment;

    FlavorNameWatcher(AromaDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on each edit; the whole text replaces the stored name, so start, before and count are
     * not needed.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        fragment.presenter.getLiquid().manufacturer = s.toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {}

    @Override
    public final void afterTextChanged(Editable s) {}
}
