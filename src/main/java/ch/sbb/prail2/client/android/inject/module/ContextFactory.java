/*
 * Exposes AppModule.provideContext as a Dagger Provider of Context; get() asks the module again on
 * every call and keeps nothing, and a null result throws NullPointerException.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context proxyProvideContext(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideContext());
  }

  @Override
  public Context get() {
    return proxyProvideContext(module);
  }
}
