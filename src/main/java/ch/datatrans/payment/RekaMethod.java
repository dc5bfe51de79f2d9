/*
 * Fixes the type to REKA and adds a masked number and expiry fixed at construction.
 */
package ch.datatrans.payment;

/**
 * A Reka card with its alias.
 */
public class RekaMethod extends PaymentMethod {
    private final String maskedNumber;
    private final int expiryYear;
    private final int expiryMonth;

    RekaMethod(String alias, String maskedNumber, int expiryYear, int expiryMonth) {
        super(PaymentMethodType.REKA, alias);
        this.maskedNumber = maskedNumber;
        this.expiryYear = expiryYear;
        this.expiryMonth = expiryMonth;
    }

    /**
     * The primitive fields are boxed on return, so these getters never give null.
     */
    public Integer getExpiryMonth() {
        return expiryMonth;
    }

    public Integer getExpiryYear() {
        return expiryYear;
    }

    public String getNumber() {
        return maskedNumber;
    }
}
