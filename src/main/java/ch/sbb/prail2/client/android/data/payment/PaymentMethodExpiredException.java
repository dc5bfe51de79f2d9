/*
 * Unchecked IllegalStateException subtype for an expired payment method, carrying only its
 * message.
 */
package ch.sbb.prail2.client.android.data.payment;

public class PaymentMethodExpiredException extends IllegalStateException {
    public PaymentMethodExpiredException(String s) {
        super(s);
    }
}
