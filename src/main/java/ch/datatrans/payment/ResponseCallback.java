/*
 * Callback that receives a PaymentSession2 response.
 */
package ch.datatrans.payment;

public interface ResponseCallback {

    void onResponse(PaymentSession2 response);

}
