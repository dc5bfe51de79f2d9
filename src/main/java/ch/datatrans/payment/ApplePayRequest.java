/*
 * A PaymentRequest subtype that adds nothing; the superclass stores its one value.
 */
package ch.datatrans.payment;

public class ApplePayRequest extends PaymentRequest {
    ApplePayRequest(String value) {
        super(value);
    }
}
