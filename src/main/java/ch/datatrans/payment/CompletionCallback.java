/*
 * Callback told the transaction id when a payment is cancelled.
 */
package ch.datatrans.payment;

interface CompletionCallback {
    void onPaymentCancelled(String transactionId);
}
