/*
 * Callback contract receiving a transaction id together with the payment method used.
 */
package ch.datatrans.payment;

interface ResultCallback4 {
	void onResult(String transactionId, PaymentMethod method);
}
