/*
 * Public class with no members, so its instances carry no data.
 */
package ch.datatrans.payment;

public class GooglePayConfig {
}
