package ch.datatrans.payment;

/**
 * Runs the completion step after the app let the process continue.
 */
class CompletionRunnable implements Runnable {
    final PaymentController controller;

    CompletionRunnable(PaymentController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PaymentController.accessSetState(this.controller, CompletionPhase.IN_COMPLETION);
        PaymentController.accessReportCompletion(this.controller);
    }
}
