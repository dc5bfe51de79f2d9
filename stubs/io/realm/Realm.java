/*
 * Stand-in for Realm Java's Realm (io.realm), whose native library and bytecode transformer
 * cannot load on this JVM. An in-memory object store kept for the life of the process, one per
 * file that a configuration names (its name in the files folder of the application that
 * Realm.init was given, where Realm keeps its files): tables of model objects, primary keys from @PrimaryKey, writes only inside
 * executeTransaction, listeners told after each commit, and the configuration's migration run when
 * a store is opened with a newer schema version. Only the members the app calls.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm {

    /** One store of tables per configuration's file. */
    static final class Store {
        long version;
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        final List<Runnable> listeners = new CopyOnWriteArrayList<>();

        synchronized List<RealmObject> table(Class<?> type) {
            return tables.computeIfAbsent(type, t -> new ArrayList<>());
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Store> STORES = new HashMap<>();

    /** The application's files folder, where the configurations built from now on place their files. */
    static File directory;

    final Store store;
    private final RealmConfiguration configuration;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Store store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public static void init(Context context) {
        directory = context.getFilesDir();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Store store;
        synchronized (STORES) {
            store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new Store();
                store.version = configuration.getSchemaVersion();
                STORES.put(configuration.getPath(), store);
            }
        }
        synchronized (store) {
            if (store.version < configuration.getSchemaVersion()) {
                if (configuration.getMigration() == null) {
                    throw new RealmMigrationNeededException(configuration.getPath(),
                            "Migration is required from version " + store.version);
                }
                configuration.getMigration().migrate(new DynamicRealm(store, configuration),
                        store.version, configuration.getSchemaVersion());
                store.version = configuration.getSchemaVersion();
            }
        }
        return new Realm(store, configuration);
    }

    /** Deletes the store of this configuration. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            return STORES.remove(configuration.getPath()) != null;
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            inTransaction = true;
            try {
                transaction.execute(this);
            } finally {
                inTransaction = false;
            }
        }
        for (Runnable listener : store.listeners) {
            listener.run();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        checkOpen();
        return new RealmQuery<>(this, type);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWrite();
        E copy = copy(object);
        List<RealmObject> table = store.table(object.getClass());
        Field key = primaryKey(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (java.util.Objects.equals(get(key, table.get(i)), get(key, copy))) {
                table.set(i, copy);
                return copy;
            }
        }
        table.add(copy);
        return copy;
    }

    public void insertOrUpdate(RealmObject object) {
        copyToRealmOrUpdate(object);
    }

    public void delete(Class<? extends RealmObject> type) {
        checkWrite();
        store.table(type).clear();
    }

    public void close() {
        closed = true;
    }

    void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private static Field primaryKey(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException("'" + type.getSimpleName() + "' does not have a primary key defined");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : object.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    field.set(copy, value instanceof RealmList ? new RealmList<>((RealmList<?>) value) : value);
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
