/*
 * Dialog button handler for AromaDetailsFragment that does nothing, so the button's own dismissal
 * of the dialog is its only effect.
 */
package net.lorvavan.vapearoma.fragment;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

    final AromaDetailsFragment fragment;

    NoOpDialogListener(AromaDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing happens
    }
}
