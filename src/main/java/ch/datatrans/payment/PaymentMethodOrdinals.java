package ch.datatrans.payment;

class PaymentMethodOrdinals {
    static final int[] ordinals;

    static {
        ordinals = new int[PaymentMethod2.values().length];
        try {
            ordinals[PaymentMethod2.GOOGLE_PAY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethod2.PAYPAL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethod2.PFCARD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethod2.SAMSUNG_PAY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[PaymentMethod2.TWINT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

    }

}
