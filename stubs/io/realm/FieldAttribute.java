/*
 * Stand-in for Realm Java's FieldAttribute (field attributes named in migrations).
 */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
