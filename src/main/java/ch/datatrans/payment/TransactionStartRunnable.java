package ch.datatrans.payment;

/**
 * Starts a Samsung Pay payment. Samsung Pay is not on this device, so the payment ends with a
 * business error for that method.
 */
class TransactionStartRunnable implements Runnable {
    final TransactionStarter starter;
    final PaymentRequest2 request;

    TransactionStartRunnable(TransactionStarter starter, PaymentRequest2 request) {
        this.starter = starter;
        this.request = request;
    }

    @Override
    public void run() {
        TransactionStarter.getCallbacks(this.starter).onError3(
                new BusinessException("", -1, PaymentMethodType.SAMSUNG_PAY), null);
    }
}
