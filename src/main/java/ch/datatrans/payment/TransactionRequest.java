/*
 * Request data for a transaction, built on a payment method from PaymentData2. validate requires
 * an amount whenever the method uses decimals, and formatAmount renders that amount with as many
 * decimals as the method declares. createResponse joins the server's token and data with the
 * stored retries, timeout and merchant ID into a CardMethod. The message strings are decoded once
 * when the class loads.
 */
package ch.datatrans.payment;

/**
 * Transaction request.
 *
 */
public final class TransactionRequest extends PaymentData2 {
    private final static String[] messages;

    // Decodes the XOR-masked string constants.
    static {
        // Six strings are decoded into slots 0 to 5 in order. The first pass starts at state -1
        // and goes through the default branch. Each later state stores one slot and moves on to
        // the next, and state 4 stores the last slot and publishes the array.
        String[] decoded = new String[6];
        String source = "";
        int state = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = source.toCharArray();
            int length = chars.length;
            int index = 0;
            boolean decode = length == 1;
            while (true) {
                if (decode) {
                    int position = index;
                    while (true) {
                        char ch = chars[index];
                        int mod = position % 5;
                        // Each character is XORed with one of five keys selected by its position
                        // mod 5.
                        chars[index] = (char) (ch ^ (mod == 0 ? 98 : mod == 1 ? 21 : mod == 2 ? 98 : mod == 3 ? 15 : 117));
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = position;
                    decode = false;
                    continue;
                }
                if (length <= index) {
                    String value = (new String(chars)).intern();
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            source = "";
                            state = 1;
                            slot = 2;
                            break;
                        case 1:
                            decoded[slot] = value;
                            source = "";
                            state = 2;
                            slot = 3;
                            break;
                        case 2:
                            decoded[slot] = value;
                            source = "";
                            state = 3;
                            slot = 4;
                            break;
                        case 3:
                            decoded[slot] = value;
                            slot = 5;
                            source = "";
                            state = 4;
                            break;
                        case 4:
                            decoded[slot] = value;
                            messages = decoded;
                            break outer;
                        default:
                            decoded[slot] = value;
                            source = "";
                            state = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                decode = true;
            }
        }
    }

    private Integer amount;
    private String orderId;
    private String merchantId;
    private int timeout;
    private int retries;

    PaymentMethod createResponse(TransactionResponse result) {
        // Retries, timeout and merchantId come from this request; the token and data come from the
        // server result.
        return new CardMethod(getPaymentMethod(), result.getToken(),
                result.getData(), retries, timeout, merchantId);
    }

    void validate() throws IllegalArgumentException {
        // A method with zero decimals passes even with no amount, since formatAmount does not use
        // the amount then.
        if (getPaymentMethod().getDecimals() > 0 && amount == null) {
            throw new IllegalArgumentException(messages[0]);
        }
    }

    /**
     * Creates and returns a copy of this object.
     *
     * @return copy of this object.
     * @see Object#clone()
     */
    @Override
    public TransactionRequest clone() {
        // The cast is valid because PaymentData2.clone uses Object.clone, which keeps the runtime
        // class. The copy is shallow and shares the same field values.
        return (TransactionRequest) super.clone();
    }

    /**
     * Returns order ID.
     *
     * @return order ID.
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns timeout.
     *
     * @return timeout.
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Returns retries number.
     *
     * @return retries number.
     */
    public int getRetries() {
        return retries;
    }

    /**
     * Formats the amount.
     *
     * @return formatted amount, or null when the payment method has no decimals.
     */
    public String formatAmount() {
        int exp = this.getPaymentMethod().getDecimals();
        if (exp > 0) {
            // Formatting takes two steps: the stored pattern is first filled with the decimal
            // count to build a second format string, which then formats the amount.
            String pattern = messages[5];
            String fmt = String.format(pattern, exp);
            return String.format(fmt, amount);
        }
        return null;
    }

    protected TransactionRequest() {
        super(null);
    }
}
