/*
 * Stand-in for Realm Java's RealmQuery: filters a table of the Realm stand-in by field values.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    final Realm realm;
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        try {
            Field field = type.getDeclaredField(fieldName);
            field.setAccessible(true);
            conditions.add(object -> Objects.equals(Realm.get(field, object), value));
            return this;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in " + type.getSimpleName());
        }
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (realm.store) {
            for (RealmObject object : realm.store.table(type)) {
                if (conditions.stream().allMatch(condition -> condition.test(object))) {
                    found.add((E) object);
                }
            }
        }
        return new RealmResults<>(this, found);
    }
}
