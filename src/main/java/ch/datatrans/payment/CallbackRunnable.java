/*
 * Runnable that, when run, passes its stored controller to
 * PaymentController.accessStartSelectedMethod, so that call can be handed to any thread or queue.
 */
package ch.datatrans.payment;

class CallbackRunnable implements Runnable {
	final PaymentController controller;

	CallbackRunnable(final PaymentController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		PaymentController.accessStartSelectedMethod(this.controller);
	}
}
