package ch.sbb.prail2.client.android.inject.module;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style provider for the Gson instance. Nothing is cached here, so every get() asks
 * NetworkModule again.
 */
public final class GsonFactory implements Provider<Gson> {
  private final NetworkModule component;

  public GsonFactory(NetworkModule component) {
    this.component = component;
  }

  @Override
  public Gson get() {
    return provideGson(component);
  }

  public static GsonFactory create(NetworkModule component) {
    return new GsonFactory(component);
  }

  /**
   * Throws if the module returns null instead of passing null on.
   */
  public static Gson provideGson(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
