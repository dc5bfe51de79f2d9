package ch.datatrans.payment;

/**
 * A payment method with the alias that the payment server registered for it.
 */
public class PaymentMethod extends PaymentData2 {
    private final String alias;

    public PaymentMethod(PaymentMethodType type, String alias) {
        super(type);
        this.alias = alias;
    }

    public String getCode() {
        return alias;
    }
}
