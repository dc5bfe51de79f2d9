/*
 * Stand-in for Realm Java's RealmObjectSchema. The in-memory store holds model objects, so their
 * fields are those of the model classes: field additions and renames change nothing here, and
 * transform runs over the stored objects.
 */
package io.realm;

import java.util.ArrayList;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final Realm.Store store;
    private final Class<?> type;

    RealmObjectSchema(Realm.Store store, Class<?> type) {
        this.store = store;
        this.type = type;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        if (type != null) {
            for (RealmObject object : new ArrayList<>(store.table(type))) {
                function.apply(new DynamicRealmObject(object));
            }
        }
        return this;
    }
}
