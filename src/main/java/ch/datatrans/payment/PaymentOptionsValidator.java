package ch.datatrans.payment;

import java.util.List;

/**
 * Checks the options and methods of a payment before it starts.
 */
class PaymentOptionsValidator {
    private final PaymentConfig config;
    private final List<PaymentData2> methods;

    PaymentOptionsValidator(PaymentConfig config, List<PaymentData2> methods) {
        this.config = config;
        this.methods = methods;
    }

    void validate() throws IllegalArgumentException {
        if (this.config == null || this.methods == null) {
            throw new IllegalArgumentException();
        }
    }
}
