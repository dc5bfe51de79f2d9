/*
 * Supplies the ReactiveCache by passing the provided Context to
 * InfrastructureModule.provideReactiveCache, which sets up a 5 MB persistent cache in the
 * context's cache directory.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import io.reactivecache2.ReactiveCache;

public final class ReactiveCacheFactory implements Provider<ReactiveCache> {
  private final InfrastructureModule module;

  private final Provider<Context> contextProvider;

  public ReactiveCacheFactory(InfrastructureModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReactiveCache get() {
    // Nothing is cached here: each call asks for a Context and runs the module method again.
    return provideReactiveCache(module, contextProvider.get());
  }

  public static ReactiveCacheFactory create(InfrastructureModule module,
      Provider<Context> contextProvider) {
    return new ReactiveCacheFactory(module, contextProvider);
  }

  public static ReactiveCache provideReactiveCache(InfrastructureModule instance, Context context) {
    // A null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReactiveCache(context));
  }
}
