/*
 * Combines the message and payment-result listener contracts into one type and adds no members.
 */
package ch.datatrans.payment;

interface PaymentFlow extends MessageListener, PaymentResultListener {
}
