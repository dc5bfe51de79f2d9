/*
 * Extends PaymentMethod with card details fixed at construction, exposed as getters and as a month
 * and year pair.
 */
package ch.datatrans.payment;

/**
 * A card with its alias: masked number, expiry and the holder's name.
 */
public class CardMethod extends PaymentMethod {
    private final String maskedNumber;
    private final int expiryYear;
    private final int expiryMonth;
    private final String holderName;

    public CardMethod(PaymentMethodType type, String alias, String maskedNumber, int expiryYear,
                      int expiryMonth, String holderName) {
        super(type, alias);
        this.maskedNumber = maskedNumber;
        this.expiryYear = expiryYear;
        this.expiryMonth = expiryMonth;
        this.holderName = holderName;
    }

    public String getNumber() {
        return maskedNumber;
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

    public String getHolderName() {
        return holderName;
    }

    /**
     * Returns a new array on each call in month then year order, the layout
     * RequestFactory.formatExpiry reads; March 2027 gives {3, 2027}.
     */
    int[] getExpiry() {
        return new int[]{expiryMonth, expiryYear};
    }
}
