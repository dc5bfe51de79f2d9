package ch.sbb.prail2.client.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * The date-time picker's wheels: a NumberPicker that hands out its text field.
 */
public class StyledNumberPicker extends NumberPicker {

    public StyledNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The wheel's text field, or null if it has none. */
    public TextView getInputText() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                return (TextView) child;
            }
        }
        return null;
    }
}
