/*
 * Declares an empty final class with no members of its own.
 */
package ch.sbb.prail2.client.android.inject.component;

public final class UnusedComponentM {
}
