/*
 * Stand-in for ReactiveCache 2 (io.reactivecache2, served only by JitPack): a cache of Rx results
 * per key with a lifetime. Entries are kept in memory for the process, per cache directory, in
 * place of the library's files there. Only the members the app calls.
 */
package io.reactivecache2;

import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ReactiveCache {

    /** A cached value and the time it expires (epoch millis; Long.MAX_VALUE for never). */
    static final class Entry {
        final Object value;
        final long expiresAt;

        Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    private final File directory;

    private ReactiveCache(File directory) {
        this.directory = directory;
    }

    public <T> ProviderBuilder<T> provider() {
        return new ProviderBuilder<>(directory);
    }

    public static class ProviderBuilder<T> {
        private final File directory;
        private long lifeMillis = Long.MAX_VALUE;

        ProviderBuilder(File directory) {
            this.directory = directory;
        }

        public ProviderBuilder<T> lifeCache(long duration, TimeUnit timeUnit) {
            lifeMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Provider<T> withKey(Object key) {
            return new Provider<>(directory.getAbsolutePath() + "/" + key, lifeMillis);
        }
    }

    public static class Builder {
        /** The in-memory entries are few; no size limit applies. */
        public Builder maxMbPersistenceCache(int maxMb) {
            return this;
        }

        public ReactiveCache using(File cacheDirectory, GsonSpeaker jolyglot) {
            return new ReactiveCache(cacheDirectory);
        }
    }
}
