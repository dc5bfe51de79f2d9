package ch.datatrans.payment;

/**
 * Hands the end of a card registration in a custom tab to the controller.
 */
class CardRegistrationCallback implements PaymentEventListener {
    final PaymentController controller;

    CardRegistrationCallback(PaymentController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(PaymentInfo info) {
        this.controller.onSuccess(info);
    }

    @Override
    public void onCancel() {
        this.controller.onStart();
    }

    @Override
    public void onError(Exception error, String transactionId) {
        this.controller.onError(error, transactionId);
    }
}
