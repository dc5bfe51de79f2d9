/*
 * Empty package-private interface that declares no methods.
 */
package ch.datatrans.payment;

interface PaymentEventListener2 {
}
