/*
 * Discard action for LiquidFragment's message dialog: ends the activity with RESULT_CANCELED
 * without saving, ignoring which button or dialog triggered it.
 */
package net.lorvavan.vapearoma.fragment;

import android.app.Activity;
import android.content.DialogInterface;

final class DiscardClickListener implements DialogInterface.OnClickListener {

    final LiquidFragment fragment;

    DiscardClickListener(LiquidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().setResult(Activity.RESULT_CANCELED);
        fragment.getActivity().finish();
    }
}
