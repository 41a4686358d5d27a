/*
 * Shows a platform AlertDialog whose title, message, buttons and cancelability come from the
 * arguments bundle set by AlertDialogFragmentBuilder. Clicks are reported to the target fragment,
 * if it implements DialogResultListener. That listener is looked up once in onAttach, and every
 * button shares this fragment as its click handler. The button identity therefore travels only as
 * the DialogInterface `which` value.
 */
package net.lorvavan.vapearoma.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;

public final class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private DialogResultListener listener;

    public AlertDialogFragment() {
    }

    /**
     * Without a target fragment, or with one that does not implement the interface, listener stays
     * null and clicks are silently ignored.
     */
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Fragment target = getTargetFragment();
        if (target instanceof DialogResultListener) {
            this.listener = (DialogResultListener) target;
        }
    }

    /**
     * Arguments must have been set before the dialog is created, since getArguments() is used
     * without a null check. Each part is added only when its key is present, so a bundle with just
     * a message and one button yields a single-button dialog.
     */
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Bundle args = getArguments();
        String title = args.getString("titleKey");
        if (title != null) {
            builder.setTitle(title);
        }
        String message = args.getString("messageKey");
        if (message != null) {
            builder.setMessage(message);
        }
        String positive = args.getString("positiveButtonKey");
        if (positive != null) {
            builder.setPositiveButton(positive, this);
        }
        String negative = args.getString("negativeButtonKey");
        if (negative != null) {
            builder.setNegativeButton(negative, this);
        }
        String neutral = args.getString("neutralButtonKey");
        if (neutral != null) {
            builder.setNeutralButton(neutral, this);
        }
        // Missing key defaults to true, so the dialog can be dismissed by back or outside touch
        // unless the bundle says otherwise.
        setCancelable(args.getBoolean("cancelableKey", true));
        return builder.create();
    }

    /**
     * `which` is the DialogInterface constant of the clicked button, such as BUTTON_POSITIVE,
     * passed through unchanged.
     */
    public final void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onResult(this, which);
        }
    }
}
