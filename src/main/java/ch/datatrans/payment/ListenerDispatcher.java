/*
 * Forwards a result to every ResponseCallback registered on the session; each listener receives
 * the session object, not the controller.
 */
package ch.datatrans.payment;

import java.util.concurrent.CopyOnWriteArrayList;

class ListenerDispatcher implements ResultCallback {
	final PaymentSession2 core;

	ListenerDispatcher(final PaymentSession2 core) {
		this.core = core;
	}

	@Override
	public void onResult(PaymentController controller) {
		int flag = PaymentMethodType.flag;
		for (ResponseCallback listener : (CopyOnWriteArrayList<ResponseCallback>) PaymentSession2.getListeners(this.core)) {
			listener.onResponse(this.core);
			// With PaymentMethodType.flag non-zero, dispatch stops after the first listener; with
			// it zero, all listeners are called.
			if (flag != 0) {
				break;
			}
		}

	}
}
