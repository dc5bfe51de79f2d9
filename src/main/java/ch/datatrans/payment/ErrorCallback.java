/*
 * Single-method callback that reports a failure as an Exception.
 */
package ch.datatrans.payment;

interface ErrorCallback {
    void onError(Exception error);
}
