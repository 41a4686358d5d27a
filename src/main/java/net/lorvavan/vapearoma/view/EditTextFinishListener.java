package net.lorvavan.vapearoma.view;

/**
 * Told when editing a CustomEditText ends: by the keyboard's done action, or by Back dismissing
 * the keyboard. Both get the field's current text.
 */
public interface EditTextFinishListener {
    /**
     * Called on done even when the text is empty; the text is passed as is.
     */
    void onFinishEditing(CustomEditText editText, String text);

    /**
     * Called on Back key up, whatever the text holds.
     */
    void onDismissEditing(CustomEditText editText, String text);
}
