/*
 * Maps ordinals of ch.twint.payment.sdk.c constants to case numbers 1 to 5 for the five listed
 * constants, leaving 0 for any other.
 */
package ch.datatrans.payment;

class TwintResultOrdinals {
    static final int[] ordinals;

    static {
        ordinals = new int[ch.twint.payment.sdk.c.values().length];
        // Each assignment catches NoSuchFieldError on its own, so a constant absent at run time
        // leaves its slot at 0 without stopping the rest.
        try {
            ordinals[ch.twint.payment.sdk.c.TW_B_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ch.twint.payment.sdk.c.TW_B_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ch.twint.payment.sdk.c.TW_B_APP_NOT_INSTALLED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ch.twint.payment.sdk.c.TW_T_CODE_FORMAT_INVALID.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ch.twint.payment.sdk.c.TW_ANDROID_RESULT_HANDLER_IS_NULL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

    }

}
