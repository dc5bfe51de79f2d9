/*
 * Declares an empty package-private interface with no methods.
 */
package ch.datatrans.payment;

interface CardRegistrationCallbacks {
}
