/*
 * Maps each PaymentMethodType ordinal to a case number: 1 to 5 for the five listed constants and 0
 * for every other constant, as a switch over the enum would use.
 */
package ch.datatrans.payment;

class PaymentMethodOrdinals {
    static final int[] ordinals;

    static {
        ordinals = new int[PaymentMethodType.values().length];
        // Each entry catches NoSuchFieldError on its own, so a constant missing at run time leaves
        // its slot at 0 instead of failing class initialization.
        try {
            ordinals[PaymentMethodType.GOOGLE_PAY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethodType.PAYPAL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethodType.PFCARD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethodType.SAMSUNG_PAY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethodType.TWINT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

    }

}
