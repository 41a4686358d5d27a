/*
 * Dialog button handler for AromaDetailsFragment that ends the hosting activity with
 * RESULT_CANCELED, ignoring which button or dialog triggered it.
 */
package net.lorvavan.vapearoma.fragment;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelAndFinishListener implements DialogInterface.OnClickListener {

    final AromaDetailsFragment fragment;

    CancelAndFinishListener(AromaDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().setResult(Activity.RESULT_CANCELED);
        fragment.getActivity().finish();
    }
}
