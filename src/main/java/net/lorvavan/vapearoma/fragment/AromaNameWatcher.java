/*
 * Copies every change of the aroma name field straight into the name of the liquid held by
 * AromaDetailsFragment's presenter, so the model matches the field after each keystroke.
 */
package net.lorvavan.vapearoma.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class AromaNameWatcher implements TextWatcher {

    final AromaDetailsFragment fragment;

    AromaNameWatcher(AromaDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // s holds the whole new text, not only the changed part, so a plain copy is enough.
        fragment.presenter.getLiquid().name = s.toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {}

    @Override
    public final void afterTextChanged(Editable s) {}
}
