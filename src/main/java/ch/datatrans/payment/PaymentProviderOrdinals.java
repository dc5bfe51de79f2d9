package ch.datatrans.payment;

class PaymentProviderOrdinals {
    static final int[] ordinals;

    static {
        ordinals = new int[PaymentMethod2.values().length];
        try {
            ordinals[PaymentMethod2.BYJUNO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethod2.SWISSBILLING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethod2.SWISSPASS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethod2.POWERPAY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

    }

}
