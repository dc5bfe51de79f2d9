/*
 * Single-method contract for aborting an operation that is still running.
 */
package ch.datatrans.payment;

interface Cancellable {
    void cancel();
}
