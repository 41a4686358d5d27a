/*
 * Callback through which AlertDialogFragment reports the clicked button.
 */
package net.lorvavan.vapearoma.dialog;

public interface DialogResultListener {
    void onResult(AlertDialogFragment alertDialogFragment, int which);
}
