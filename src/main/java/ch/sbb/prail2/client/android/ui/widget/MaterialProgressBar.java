/*
 * A ProgressBar that puts itself into indeterminate mode when inflated, so it shows ongoing work
 * without a value.
 */
package ch.sbb.prail2.client.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The cards' indeterminate progress bar.
 */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
