/*
 * Single-method callback that receives a PaymentController through onResult.
 */
package ch.datatrans.payment;

interface ResultCallback {
    void onResult(PaymentController paymentController);
}
