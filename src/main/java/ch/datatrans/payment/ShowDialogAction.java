/*
 * Deferred action that builds the controller's error dialog with the given cancelable flag and
 * shows it when executed.
 */
package ch.datatrans.payment;

class ShowDialogAction extends SafeRunnable {

    final PaymentController owner;
    final boolean cancelable;

    ShowDialogAction(PaymentController owner, boolean cancelable) {
        super();
        this.owner = owner;
        this.cancelable = cancelable;

    }

    @Override
    public void execute() {
        PaymentController.accessBuildErrorDialog(owner, cancelable).show();
    }
}
