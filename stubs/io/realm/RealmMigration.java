/*
 * Stand-in for Realm Java's RealmMigration, run by the Realm stand-in when a store is opened with a
 * newer schema version.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
