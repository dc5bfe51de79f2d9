/*
 * Stand-in for Realm Java's RealmSchema: the classes of a store of the Realm stand-in by name.
 */
package io.realm;

public class RealmSchema {

    private final Realm.Store store;

    RealmSchema(Realm.Store store) {
        this.store = store;
    }

    /** The schema of the stored class with this simple name, or null when none is stored. */
    public RealmObjectSchema get(String className) {
        synchronized (store) {
            for (Class<?> type : store.tables.keySet()) {
                if (type.getSimpleName().equals(className)) {
                    return new RealmObjectSchema(store, type);
                }
            }
        }
        return null;
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(store, null);
    }
}
