/*
 * Combines message and payment-result callbacks and adds a PaymentMethodType event callback.
 */
package ch.datatrans.payment;

interface PaymentListener extends MessageListener, PaymentResultListener {
	public void onEvent(PaymentMethodType event);
}
