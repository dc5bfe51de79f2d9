/*
 * Groups four callback contracts into one type that a single receiver can implement.
 */
package ch.datatrans.payment;

interface PaymentCallbacks extends ResultCallback3, ErrorCallback2, StatusCallback, CompletionCallback {
}
