/*
 * Provider that returns AppModule.provideVersion on each get(); the module returns a constant, so
 * every call yields the same string.
 */
package ch.sbb.prail2.client.android.inject.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VersionFactory implements Provider<String> {
  private final AppModule module;

  public VersionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideVersion(module);
  }

  public static VersionFactory create(AppModule module) {
    return new VersionFactory(module);
  }

  public static String provideVersion(AppModule instance) {
    // A null version would throw NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideVersion());
  }
}
