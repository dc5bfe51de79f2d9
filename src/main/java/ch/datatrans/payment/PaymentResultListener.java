/*
 * Callbacks for the start, failure with a label, and success of a payment.
 */
package ch.datatrans.payment;

interface PaymentResultListener {

    void onStart();

    void onError2(Exception exception, String errorLabel);

    void onSuccess(PaymentInfo result);

}
