/*
 * Callback told of a failure and the transaction it belongs to.
 */
package ch.datatrans.payment;

interface PaymentCallback {
    void onError(Exception error, String transactionId);
}
