/*
 * Stand-in for Realm Java's RealmMigrationNeededException.
 */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String message) {
        super(canonicalRealmPath + ": " + message);
    }
}
