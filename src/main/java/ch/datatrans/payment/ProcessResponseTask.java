/*
 * Runs its steps in order on whatever thread executes it: records the card on the transaction,
 * encodes session, card, request id and headers with the transaction's config, then builds and
 * runs the client's runnable for that body. Any exception from these steps goes to
 * PaymentTransaction.reportError instead of escaping run.
 */
package ch.datatrans.payment;

import java.util.Map;

/**
 * Pays with a saved card: posts its alias to the payment page and waits for the page to end.
 */
class ProcessResponseTask implements Runnable {
    final PaymentTransaction transaction;
    final CardMethod method;
    final PaymentRequest2 session;
    final Map<String, String> headers;

    ProcessResponseTask(PaymentTransaction transaction, CardMethod method, PaymentRequest2 session,
                        Map<String, String> headers) {
        this.transaction = transaction;
        this.method = method;
        this.session = session;
        this.headers = headers;
    }

    @Override
    public void run() {
        try {
            // Recorded first, so the card is on the transaction even when encoding fails.
            PaymentTransaction.setResponse(this.transaction, this.method);
            EncodedBody body = PaymentTransaction.getConfig(this.transaction).encodeRequest(this.session,
                    this.method, PaymentTransaction.getRequestId(this.transaction), this.headers);
            // The built runnable runs right here on this thread, not on another executor.
            PaymentTransaction.getClient(this.transaction).buildRunnable(this.method, body).run();
        } catch (Exception e) {
            PaymentTransaction.reportError(this.transaction, e);
        }
    }
}
