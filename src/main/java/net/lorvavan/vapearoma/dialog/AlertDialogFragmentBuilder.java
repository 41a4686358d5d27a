/*
 * Fluent builder that collects a message and button labels into a Bundle, using the keys
 * AlertDialogFragment reads.
 */
package net.lorvavan.vapearoma.dialog;

import android.os.Bundle;

public final class AlertDialogFragmentBuilder {
    private final Bundle args = new Bundle();

    public AlertDialogFragmentBuilder() {
    }

    public final AlertDialogFragmentBuilder message(String message) {
        this.args.putString("messageKey", message);
        return this;
    }

    public final AlertDialogFragmentBuilder positiveButton(String label) {
        this.args.putString("positiveButtonKey", label);
        return this;
    }

    public final AlertDialogFragmentBuilder negativeButton(String label) {
        this.args.putString("negativeButtonKey", label);
        return this;
    }

    /**
     * Every fragment built here shares this same Bundle instance, so later calls on the builder
     * also change arguments already handed out.
     */
    public final AlertDialogFragment build() {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(this.args);
        return fragment;
    }
}
