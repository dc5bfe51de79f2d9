package ch.sbb.prail2.client.android.inject.module;

import com.google.gson.f;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style provider for the f instance. Nothing is cached here, so every get() asks
 * NetworkModule again.
 */
public final class GsonFactory implements Provider<f> {
  private final NetworkModule component;

  public GsonFactory(NetworkModule component) {
    this.component = component;
  }

  @Override
  public f get() {
    return provideGson(component);
  }

  public static GsonFactory create(NetworkModule component) {
    return new GsonFactory(component);
  }

  /**
   * Throws if the module returns null instead of passing null on.
   */
  public static f provideGson(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
