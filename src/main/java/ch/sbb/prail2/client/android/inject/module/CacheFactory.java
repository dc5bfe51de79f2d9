/*
 * Supplies the OkHttp Cache by passing the Context that contextProvider yields to the
 * NetworkModule's provideCache. Both get() and the static provideCache lead to that call, so
 * callers can use either one.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class CacheFactory implements Provider<Cache> {
    private final NetworkModule module;

    private final Provider<Context> contextProvider;

    public CacheFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Cache get() {
        return provideCache(module, contextProvider.get());
    }

    public static CacheFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new CacheFactory(module, contextProvider);
    }

    public static Cache provideCache(NetworkModule instance, Context context) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
        // null never reaches the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideCache(context));
    }
}
