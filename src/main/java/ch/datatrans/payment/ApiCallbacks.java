/*
 * Declares an empty package-private interface with no methods to implement.
 */
package ch.datatrans.payment;

interface ApiCallbacks {
}
