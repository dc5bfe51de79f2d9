/*
 * Links a Gson provider to NetworkModule.provideGsonInterceptor. Both OkHttpClient factories in
 * this package take a Provider of BackendErrorInterceptor, which this class implements.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.remote.interceptor.BackendErrorInterceptor;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a BackendErrorInterceptor built from the Gson instance. The f provider is queried on every
 * get().
 */
public final class GsonInterceptorFactory implements Provider<BackendErrorInterceptor> {
  /**
   * Module whose provideGsonInterceptor builds the interceptor; the static method takes it as an
   * argument, so it works without a factory instance.
   */
  private final NetworkModule component;

  /**
   * Whether each get() sees the same Gson depends on this provider; GsonFactory, for one, asks
   * NetworkModule again each time.
   */
  private final Provider<Gson> gsonProvider;

  public GsonInterceptorFactory(NetworkModule component, Provider<Gson> gsonProvider) {
    this.component = component;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BackendErrorInterceptor get() {
    return provideGsonInterceptor(component, gsonProvider.get());
  }

  public static GsonInterceptorFactory create(NetworkModule component,
      Provider<Gson> gsonProvider) {
    return new GsonInterceptorFactory(component, gsonProvider);
  }

  public static BackendErrorInterceptor provideGsonInterceptor(NetworkModule instance, Gson gson) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGsonInterceptor(gson));
  }
}
