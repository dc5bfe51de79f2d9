/*
 * Empty final class with no fields or methods.
 */
package ch.sbb.prail2.client.android.data.model;

public final class Marker {
}
