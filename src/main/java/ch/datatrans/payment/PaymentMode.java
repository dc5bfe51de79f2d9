/*
 * The four payment modes; getName returns the constant's name.
 */
package ch.datatrans.payment;

public enum PaymentMode {
    CREDIT_CARD, ALIAS_CREDIT_CARD, ALIAS, PAYPAL;

    public String getName() {
        return name();
    }
}
