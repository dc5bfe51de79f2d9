package ch.sbb.prail2.client.android;

import ch.sbb.prail2.R;

/**
 * Attribute sets that views read from their XML elements.
 */
public final class AttributeIds {

    /** The loading indicator's size (standard, small) and type (on light, on dark, on image), in this order. */
    public static final int[] LOADING_INDICATOR = R.styleable.LoadingIndicator;

    private AttributeIds() {
    }
}
