/*
 * Stand-in for Realm Java's RealmResults: the objects a query of the Realm stand-in found, which
 * can be deleted, and a Flowable that emits them again after each commit.
 */
package io.realm;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query, List<E> found) {
        super(found);
        this.query = query;
    }

    public boolean deleteAllFromRealm() {
        query.realm.checkWrite();
        boolean any = !isEmpty();
        for (E object : this) {
            query.realm.store.table(object.getClass()).remove(object);
        }
        clear();
        return any;
    }

    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(emitter -> {
            Runnable listener = () -> emitter.onNext(query.findAll());
            query.realm.store.listeners.add(listener);
            emitter.setCancellable(() -> query.realm.store.listeners.remove(listener));
            emitter.onNext(this);
        }, BackpressureStrategy.LATEST);
    }
}
