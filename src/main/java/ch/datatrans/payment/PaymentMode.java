package ch.datatrans.payment;

enum PaymentMode {
    CREDIT_CARD, ALIAS_CREDIT_CARD, ALIAS;

    String getName() {
        return name();
    }
}
