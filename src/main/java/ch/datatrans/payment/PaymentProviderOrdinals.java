/*
 * Maps each PaymentMethodType ordinal to case numbers 1 to 4 for the four listed constants. Every
 * other constant keeps 0.
 */
package ch.datatrans.payment;

class PaymentProviderOrdinals {
    static final int[] ordinals;

    static {
        ordinals = new int[PaymentMethodType.values().length];
        // Catching NoSuchFieldError per entry keeps initialization going when one constant is
        // absent at run time.
        try {
            ordinals[PaymentMethodType.BYJUNO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethodType.SWISSBILLING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethodType.SWISSPASS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethodType.POWERPAY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

    }

}
