/*
 * Callback told the transaction id when a flow completes.
 */
package ch.datatrans.payment;

interface BaseListener {
    void onCompleted(String transactionId);
}
