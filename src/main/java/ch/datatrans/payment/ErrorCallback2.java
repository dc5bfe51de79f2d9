/*
 * Callback contract for reporting a failure together with the transaction id it concerns.
 */
package ch.datatrans.payment;

interface ErrorCallback2 {
	void onError(Exception error, String transactionId);
}
