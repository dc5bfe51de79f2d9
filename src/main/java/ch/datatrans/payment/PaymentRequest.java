package ch.datatrans.payment;

/**
 * The base of the requests that authorize a merchant payment.
 */
public abstract class PaymentRequest {
    private final String value;

    PaymentRequest(String value) {
        this.value = value;
    }

    String getValue() {
        return value;
    }
}
