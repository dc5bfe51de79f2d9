/*
 * Scales a single-line field's text size down from the layout's size, in proportion to how far the
 * text overflows the width. Text changes and size changes both call fitText. fitText always
 * measures at the full size, so the text grows back once it fits again.
 */
package ch.sbb.prail2.client.android.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A one-line field whose text shrinks to fit its width.
 */
public class AutoSizeEditText extends AppCompatEditText {

    /** The size the layout gives; the text shrinks from it and grows back to it. */
    private final float fullTextSize;

    public AutoSizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before any fitting, so it holds the layout's size in pixels.
        fullTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // This also returns during construction, when the view has no width yet and fullTextSize
        // is still unset.
        if (available <= 0 || getText() == null) {
            return;
        }
        // Works on a copy, so measuring at the full size leaves the field's own paint untouched.
        Paint paint = new Paint(getPaint());
        paint.setTextSize(fullTextSize);
        float wanted = paint.measureText(getText().toString());
        // Text width scales with size. For example, full 40 px, 200 px available and 400 px wanted
        // gives 20 px.
        float size = wanted > available ? fullTextSize * available / wanted : fullTextSize;
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
