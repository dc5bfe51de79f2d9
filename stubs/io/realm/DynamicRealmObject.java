/*
 * Stand-in for Realm Java's DynamicRealmObject: a stored object of the Realm stand-in, its fields
 * set by name.
 */
package io.realm;

import java.lang.reflect.Field;

public class DynamicRealmObject {

    private final RealmObject object;

    DynamicRealmObject(RealmObject object) {
        this.object = object;
    }

    public void setString(String fieldName, String value) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' not found", e);
        }
    }
}
