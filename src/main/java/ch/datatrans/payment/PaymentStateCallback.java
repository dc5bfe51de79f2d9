/*
 * Start and stop hooks for a payment state change.
 */
package ch.datatrans.payment;

interface PaymentStateCallback {

    void onStart();

    void onStop();

}
