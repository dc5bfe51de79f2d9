package ch.datatrans.payment;

import java.io.Serializable;

/**
 * Holds a payment method.
 *
 */
public class PaymentData2 implements Serializable, Cloneable {
    private final static String nullMessage;
    public static boolean enabled;

    // Decodes the XOR-masked string constant.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char ch = chars[index];
                    int mod = position % 5;
                    chars[index] = (char) (ch ^ (mod == 0 ? 127 : mod == 1 ? 112 : mod == 2 ? 4 : mod == 3 ? 34 : 126));
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        nullMessage = (new String(chars)).intern();
    }

    @com.google.gson.annotations.SerializedName("paymentMethod")
    private PaymentMethodType paymentMethod;

    /**
     * Creates the object for the given payment method.
     *
     * @param paymentMethod payment method.
     * @throws IllegalArgumentException if the payment method is null.
     */
    public PaymentData2(PaymentMethodType paymentMethod) throws IllegalArgumentException {
        if (paymentMethod == null) {
            throw new IllegalArgumentException(nullMessage);
        }
        this.paymentMethod = paymentMethod;
    }

    /**
     * Creates and returns a copy of this object.
     *
     * @return copy of this object.
     * @see Object#clone()
     */
    @Override
    public PaymentData2 clone() {
        try {
            return (PaymentData2) super.clone();
        } catch (CloneNotSupportedException e) {

            throw new Error(e);
        }
    }

    /**
     * Returns payment method.
     *
     * @return payment method.
     */
    public PaymentMethodType getPaymentMethod() {
        return paymentMethod;
    }
}
