/*
 * Narrows the controller's available methods to the checked results and then runs the next step;
 * with no results it reports an error instead and the next step never runs.
 */
package ch.datatrans.payment;

/**
 * Takes the available methods once their checks are done, then runs the next step.
 */
class RunnableCompletionListener implements CompletionListener {
    final PaymentController controller;
    final Runnable next;

    RunnableCompletionListener(PaymentController controller, Runnable next) {
        this.controller = controller;
        this.next = next;
    }

    @Override
    public void onResults(java.util.Collection<PaymentData2> results) {
        // Raw list from the controller; retainAll removes from it each method not equal, by
        // equals, to some result.
        java.util.List methods = PaymentController.accessAvailableMethods(this.controller);
        methods.retainAll(results);
        this.next.run();
    }

    @Override
    public void onNoResults() {
        // The error is a TechnicalException with an empty message.
        PaymentController.accessHandleError(this.controller, new TechnicalException(""));
    }
}
