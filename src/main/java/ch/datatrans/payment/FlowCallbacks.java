/*
 * Callback told the transaction id and alias when a flow completes with an alias.
 */
package ch.datatrans.payment;

interface FlowCallbacks {
    void onCompletedWithAlias(String transactionId, String alias);
}
