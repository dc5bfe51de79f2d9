package ch.datatrans.payment;

/**
 * The payment method that a payment page reported, with the alias it registered.
 */
class PaymentMethodFactory {
    static PaymentMethod create(PaymentInfo info) {
        PaymentMethodType type = PaymentMethodType.fromCode(info.getAmount());
        if (type == null) {
            return null;
        }
        return new PaymentMethod(type, info.getReference());
    }
}
