package ch.sbb.prail2.client.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A one-line field whose text shrinks to fit its width.
 */
public class AutoSizeEditText extends AppCompatEditText {

    public AutoSizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        if (available <= 0 || getText() == null) {
            return;
        }
        float size = getTextSize();
        float wanted = getPaint().measureText(getText().toString());
        if (wanted > available) {
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size * available / wanted);
        }
    }
}
