/*
 * Shows an animated loading spinner inside a frame layout, set by two integer settings: a size
 * that picks one of two dimension pairs, and a type that picks the tint colour and opacity. The
 * constructors read both settings from styled attributes. readAttributes, setSize and setType all
 * go through updateIndicator, which builds a new image view from the animated vector drawable,
 * replaces any child already shown and starts the animation. The size and type fields hold the
 * current settings, so changing one keeps the other.
 */
package ch.sbb.esta.mobile.android.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.AttributeIds;

public class LoadingIndicator extends FrameLayout {

    // Attribute indices
    private static final int R_STYLEABLE_SIZE = 0;
    private static final int R_STYLEABLE_TYPE = 1;

    // Indicator size
    private static final int SIZE_STANDARD = 0;
    private static final int SIZE_SMALL = 1;

    // Indicator color
    private static final int TYPE_ON_LIGHT = 0;
    private static final int TYPE_ON_DARK = 1;
    private static final int TYPE_ON_IMAGE = 2;

    @IntDef(
            flag = false, value = {
                    SIZE_STANDARD,
                    SIZE_SMALL
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    private @interface Size {
    }

    @IntDef(
            flag = false, value = {
                    TYPE_ON_LIGHT,
                    TYPE_ON_DARK,
                    TYPE_ON_IMAGE
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    private @interface Type {
    }

    public LoadingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoadingIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(
                attrs, AttributeIds.LOADING_INDICATOR, defStyleAttr, defStyleRes
        );

        try {
            // Indices 0 and 1 are positions in the AttributeIds.LOADING_INDICATOR array passed to
            // obtainStyledAttributes; attributes that are absent fall back to the standard size
            // and the on-light type.
            size = attributes.getInt(R_STYLEABLE_SIZE, SIZE_STANDARD);
            type = attributes.getInt(R_STYLEABLE_TYPE, TYPE_ON_LIGHT);
        } finally {
            // Recycling in finally returns the TypedArray even when reading throws.
            attributes.recycle();
        }

        // The fields are assigned first, so a later setSize or setType combines with the values
        // read here.
        updateIndicator(size, type);
    }

    /**
     * Values outside the declared constants are not rejected: any size other than SIZE_SMALL gets
     * the standard dimensions, and any type other than on-dark or on-image gets red at full
     * opacity.
     */
    private void updateIndicator(@Size int size, @Type int type) {
        int widthResId;
        int heightResId;

        if (size == SIZE_SMALL) {
            widthResId = R.dimen.loading_indicator_width_small;
            heightResId = R.dimen.loading_indicator_height_small;
        } else {
            widthResId = R.dimen.loading_indicator_width;
            heightResId = R.dimen.loading_indicator_height;
        }

        int colorResId;
        int alpha;

        if (type == TYPE_ON_DARK) {
            colorResId = R.color.gray17;
            // Alpha runs from 0 to 255, so 128 is about 50 percent opacity and 179 about 70
            // percent.
            alpha = 128;
        } else if (type == TYPE_ON_IMAGE) {
            colorResId = R.color.white;
            alpha = 179;
        } else {
            colorResId = R.color.red;
            alpha = 255;
        }

        int width = getResources().getDimensionPixelSize(widthResId);
        int height = getResources().getDimensionPixelSize(heightResId);
        int color = ContextCompat.getColor(getContext(), colorResId);
        ImageView imageView = new ImageView(getContext());
        Drawable drawable = getContext().getDrawable(R.drawable.avd_loading_indicator);

        // Both early returns come before removeAllViews, so an indicator already shown stays
        // visible and the new image view is dropped.
        if (drawable == null) {
            return;
        }

        drawable = DrawableCompat.wrap(drawable);

        if (!(drawable instanceof AnimatedVectorDrawable)) {
            return;
        }

        DrawableCompat.setTint(drawable, color);
        drawable.setAlpha(alpha);
        imageView.setLayoutParams(new LayoutParams(width, height));
        imageView.setImageDrawable(drawable);

        // replace a previously shown indicator
        removeAllViews();
        addView(imageView);

        ((AnimatedVectorDrawable) drawable).start();
    }

    // Size
    @Size
    private int size;

    @Size
    public int getSize() {
        return size;
    }

    /**
     * Each call rebuilds the whole image view and restarts the animation, even when the size is
     * unchanged.
     */
    public void setSize(@Size int size) {
        this.size = size;

        updateIndicator(size, type);
    }

    // Type
    @Type
    private int type;

    @Type
    public int getType() {
        return type;
    }

    /**
     * Like setSize, this rebuilds the indicator and keeps the stored size.
     */
    public void setType(@Type int type) {
        this.type = type;

        updateIndicator(size, type);
    }
}
