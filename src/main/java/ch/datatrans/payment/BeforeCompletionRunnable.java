/*
 * Runs one step of a PaymentController. When the controller reports that the before-completion
 * step is due, it sets that state and releases resources. Otherwise it starts completion.
 */
package ch.datatrans.payment;

class BeforeCompletionRunnable implements Runnable {
    final PaymentController controller;

    BeforeCompletionRunnable(PaymentController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PaymentController.shouldRunBeforeCompletion(this.controller)) {
            PaymentController.accessSetState(this.controller, CompletionPhase.BEFORE_COMPLETION);
            PaymentController.accessReleaseResources(this.controller);
            // With flag at zero, the before-completion branch ends here and completion is not
            // started in the same run.
            if (PaymentMethodType.flag == 0) {
                return;
            }
        }
        PaymentController.accessStartCompletion(this.controller);
    }
}
