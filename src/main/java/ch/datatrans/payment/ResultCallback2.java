/*
 * Empty package-private interface with no methods.
 */
package ch.datatrans.payment;

interface ResultCallback2 {
}
