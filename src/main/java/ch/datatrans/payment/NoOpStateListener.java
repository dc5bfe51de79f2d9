/*
 * PaymentStateCallback whose start and stop hooks do nothing; the PaymentController passed in is
 * only stored.
 */
package ch.datatrans.payment;

class NoOpStateListener implements PaymentStateCallback {
    final PaymentController controller;

    NoOpStateListener(PaymentController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
