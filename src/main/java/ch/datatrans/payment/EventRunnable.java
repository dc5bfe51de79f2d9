/*
 * Runnable that, when run, passes its stored controller to PaymentWebController.releaseFrom and
 * does nothing else.
 */
package ch.datatrans.payment;

@SuppressWarnings("WeakerAccess")
class EventRunnable implements Runnable{

    final PaymentWebController owner;

    EventRunnable(PaymentWebController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        PaymentWebController.releaseFrom(this.owner);
    }
}
