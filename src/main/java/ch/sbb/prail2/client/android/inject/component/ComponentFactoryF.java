/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package ch.sbb.prail2.client.android.inject.component;

public final class ComponentFactoryF {}
