/*
 * Stand-in for Realm Java's DynamicRealm: what a migration of the Realm stand-in sees.
 */
package io.realm;

public class DynamicRealm {

    private final Realm.Store store;
    private final RealmConfiguration configuration;

    DynamicRealm(Realm.Store store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }
}
