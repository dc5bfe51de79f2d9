/*
 * Runs one payment step: it creates the transaction's pending action only when none is set yet,
 * runs it, and sends any exception to PaymentTransaction.reportError.
 */
package ch.datatrans.payment;

import java.util.Map;

class InitPaymentTask implements Runnable {
	final PaymentTransaction transaction;
	final Map params;
	final PaymentRequest2 paymentRequest;
	final TransactionRequest request;

	InitPaymentTask(final PaymentTransaction transaction, final TransactionRequest request, final Map params, final PaymentRequest2 paymentRequest) {
		this.transaction = transaction;
		this.request = request;
		this.params = params;
		this.paymentRequest = paymentRequest;
	}

	@Override
	public void run() {
		try {
			// An action that is already pending is reused, so a repeated run skips runRequest and
			// just runs the stored action again.
			if (PaymentTransaction.getPendingAction(this.transaction) == null) {
				CardMethod method = PaymentTransaction.runRequest(this.transaction, this.request, this.params);
				PaymentTransaction.setPendingAction(this.transaction, this.transaction.createRequestTask(this.paymentRequest, method, this.params));
			}
			PaymentTransaction.getPendingAction(this.transaction).run();
		} catch (final Exception e) {
			PaymentTransaction.reportError(this.transaction, e);
		}
	}
}
