/*
 * Lists the payment method types in a fixed order, each flagged as a card or not, and converts
 * between types, names and positions.
 */
package ch.datatrans.payment;

/**
 * The payment method types. The identifier is the type's name, the code its position.
 */
public enum PaymentMethodType {
    /**
     * Reordering these entries changes every code that getCode gives and fromCode reads.
     */
    VISA(true), MASTERCARD(true), AMEX(true), DINERS(true), JCB(true), MYONE(true),
    PFCARD(false), TWINT(false), REKA(false), GOOGLE_PAY(false), SAMSUNG_PAY(false),
    PAYPAL(false), SWISSBILLING(false), BYJUNO(false), SWISSPASS(false), POWERPAY(false),
    EASYPAY(false);

    public static int flag;

    private final boolean card;

    PaymentMethodType(boolean card) {
        this.card = card;
    }

    public String getIdentifier() {
        return name();
    }

    public String getName() {
        return name();
    }

    int getCode() {
        return ordinal();
    }

    boolean isCard() {
        return card;
    }

    /**
     * Returns 0 for every type.
     */
    int getDecimals() {
        return 0;
    }

    /**
     * Only TWINT reports a success status.
     */
    boolean hasSuccessStatus() {
        return this == TWINT;
    }

    /**
     * Linear search for an exact, case-sensitive name match; null or unknown input returns null.
     */
    public static PaymentMethodType getPaymentMethodTypeByIdentifier(String identifier) {
        for (PaymentMethodType type : values()) {
            if (type.getIdentifier().equals(identifier)) {
                return type;
            }
        }
        return null;
    }

    static PaymentMethodType fromCode(String code) {
        try {
            // Example: "2" gives AMEX, while "17", "-1", "x" or null throw inside and give null,
            // since there are 17 types at positions 0 to 16.
            return values()[Integer.parseInt(code)];
        } catch (RuntimeException e) {
            return null;
        }
    }
}
