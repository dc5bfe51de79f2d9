/*
 * Holds two fixed integer style identifiers for other code to reference.
 */
package com.lansano.otpublishers.headless;

public final class StyleIds {
    /**
     * These constant expressions are inlined into referencing classes when compiled.
     */
    public static final int styleIdUpperA = 2132017485;
    public static final int styleIdUpperB = 2132017781;
}
