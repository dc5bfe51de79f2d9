/*
 * A completion callback that also hears transaction errors and successes with their id.
 */
package ch.datatrans.payment;

interface TransactionResultListener extends CompletionCallback {
    void onTransactionError(Exception error, String transactionId);

    void onTransactionSuccess(String transactionId, CardMethod method);
}
