/*
 * Delivers the controller's transaction and payment method to its result listener, then clears the
 * static callback held by GooglePayController.
 */
package ch.datatrans.payment;

class ClearCallbackRunnable implements Runnable {
    final GooglePayController owner;

    ClearCallbackRunnable(GooglePayController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        PaymentMethod paymentMethod = GooglePayController.getPaymentMethod(owner);
        GooglePayController.getResultListener(owner).onResult(GooglePayController.getTransaction(owner), paymentMethod);
        // Runs only after onResult returns, so if the listener throws, the callback stays set.
        GooglePayController.setCallback(null);
    }
}
