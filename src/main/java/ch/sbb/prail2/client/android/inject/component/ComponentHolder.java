/*
 * Declares a final class with no members, holding no state.
 */
package ch.sbb.prail2.client.android.inject.component;

public final class ComponentHolder {
}
