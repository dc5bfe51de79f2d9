/*
 * Stand-in for ReactiveCache 2's Provider (see ReactiveCache): reads the value cached under its
 * key, or replaces it with the result of a Single.
 */
package io.reactivecache2;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

public class Provider<T> {

    private final String key;
    private final long lifeMillis;

    Provider(String key, long lifeMillis) {
        this.key = key;
        this.lifeMillis = lifeMillis;
    }

    /** The cached value, or an error when none is cached or it has expired. */
    @SuppressWarnings("unchecked")
    public Single<T> read() {
        return Single.defer(() -> {
            ReactiveCache.Entry entry = ReactiveCache.ENTRIES.get(key);
            if (entry == null || entry.expiresAt < System.currentTimeMillis()) {
                ReactiveCache.ENTRIES.remove(key);
                return Single.error(new IllegalStateException("No data cached for " + key));
            }
            return Single.just((T) entry.value);
        });
    }

    /** Caches each value that passes, for the provider's lifetime. */
    public SingleTransformer<T, T> replace() {
        return upstream -> upstream.doOnSuccess(value -> ReactiveCache.ENTRIES.put(key, new ReactiveCache.Entry(value,
                lifeMillis == Long.MAX_VALUE ? Long.MAX_VALUE : System.currentTimeMillis() + lifeMillis)));
    }
}
