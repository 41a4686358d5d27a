package net.lorvavan.vapearoma.view;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * The aroma name field of a mix row; suggestions come from AromaAutoCompleteAdapter.
 */
public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * Only the attribute constructor exists, so the view is meant to be inflated from a layout.
     */
    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
