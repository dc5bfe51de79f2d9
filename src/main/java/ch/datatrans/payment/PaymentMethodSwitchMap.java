/*
 * Numbers five card types from 1 to 5 by ordinal; every other type keeps the array default 0.
 */
package ch.datatrans.payment;

/**
 * Maps each card type to its case in GooglePayRequestBuilder.getNetworkName.
 */
class PaymentMethodSwitchMap {
    /**
     * Sized by the enum, so every type's ordinal is a valid index.
     */
    static final int[] cases = new int[PaymentMethodType.values().length];

    static {
        cases[PaymentMethodType.VISA.ordinal()] = 1;
        cases[PaymentMethodType.MASTERCARD.ordinal()] = 2;
        cases[PaymentMethodType.AMEX.ordinal()] = 3;
        cases[PaymentMethodType.JCB.ordinal()] = 4;
        cases[PaymentMethodType.DINERS.ordinal()] = 5;
    }
}
