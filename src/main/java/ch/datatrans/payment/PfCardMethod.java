/*
 * Fixes the type to PFCARD and adds a masked number and boxed expiry values, which may be null;
 * only the number has a getter.
 */
package ch.datatrans.payment;

/**
 * A PostFinance card with its alias.
 */
public class PfCardMethod extends PaymentMethod {
    private final String maskedNumber;
    private final Integer expiryYear;
    private final Integer expiryMonth;

    PfCardMethod(String alias, String maskedNumber, Integer expiryYear, Integer expiryMonth) {
        super(PaymentMethodType.PFCARD, alias);
        this.maskedNumber = maskedNumber;
        this.expiryYear = expiryYear;
        this.expiryMonth = expiryMonth;
    }

    public String getNumber() {
        return maskedNumber;
    }
}
