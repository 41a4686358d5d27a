/*
 * Reports two ways an edit can end to an optional EditTextFinishListener: done on the keyboard,
 * and Back released while the input method is up. Each report carries the current text, and the
 * normal handling runs afterwards.
 */
package net.lorvavan.vapearoma.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

/**
 * EditText that reports the end of editing to its EditTextFinishListener.
 */
public class CustomEditText extends AppCompatEditText {
    private EditTextFinishListener finishListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFinishEditingListener(EditTextFinishListener listener) {
        finishListener = listener;
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Other action codes, or a missing listener, go straight to the superclass.
        if (actionCode == EditorInfo.IME_ACTION_DONE && finishListener != null) {
            finishListener.onFinishEditing(this, getText().toString());
        }
        super.onEditorAction(actionCode);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up event counts, so one Back press reports once instead of on both down and
        // up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && finishListener != null) {
            finishListener.onDismissEditing(this, getText().toString());
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
