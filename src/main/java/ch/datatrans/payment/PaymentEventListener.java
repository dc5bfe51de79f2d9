/*
 * Listener for a completed payment's info or a cancellation, plus the error callbacks it inherits.
 */
package ch.datatrans.payment;

interface PaymentEventListener extends ErrorCallback2 {
    void onResult(PaymentInfo info);

    void onCancel();
}
