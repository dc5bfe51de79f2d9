package ch.datatrans.payment;

/**
 * Checks whether a payment method can be used on this device.
 */
class ItemRequest {
    private final PaymentDialog host;
    private final PaymentConfig config;
    private final boolean sandbox;

    ItemRequest(PaymentDialog host, PaymentConfig config, boolean sandbox) {
        this.host = host;
        this.config = config;
        this.sandbox = sandbox;
    }

    void send(PaymentData2 item, ItemListener listener) {
        listener.onItemChanged(item, 0);
    }
}
