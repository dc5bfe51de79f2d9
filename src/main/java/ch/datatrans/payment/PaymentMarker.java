/*
 * Declares an empty public class with no fields or methods.
 */
package ch.datatrans.payment;

public class PaymentMarker {
}
