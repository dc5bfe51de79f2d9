/*
 * Callback for a successful payment, with its transaction id and method.
 */
package ch.datatrans.payment;

interface StatusCallback {
    void onPaymentSuccessWithMethod(String transactionId, PaymentMethod method);
}
