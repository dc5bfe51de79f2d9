/*
 * Provider of the AuthInterceptor type that OkHttpClientAuthFactory takes. Each get() resolves a
 * SwissPassRepository and passes it to NetworkModule.provideSwissPassInterceptor, rejecting a null
 * result with a NullPointerException.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.remote.interceptor.AuthInterceptor;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SwissPassInterceptorFactory implements Provider<AuthInterceptor> {
  private final NetworkModule component;

  /**
   * Resolved on every get(), so each call builds an interceptor around whatever repository this
   * provider returns then.
   */
  private final Provider<SwissPassRepository> swissPassProvider;

  public SwissPassInterceptorFactory(NetworkModule component,
      Provider<SwissPassRepository> swissPassProvider) {
    this.component = component;
    this.swissPassProvider = swissPassProvider;
  }

  @Override
  public AuthInterceptor get() {
    return provideSwissPassInterceptor(component, swissPassProvider.get());
  }

  public static SwissPassInterceptorFactory create(NetworkModule component,
      Provider<SwissPassRepository> swissPassProvider) {
    return new SwissPassInterceptorFactory(component, swissPassProvider);
  }

  public static AuthInterceptor provideSwissPassInterceptor(NetworkModule instance,
      SwissPassRepository swissPassRepository) {
    // Static, so it needs only the module and a repository, not a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.provideSwissPassInterceptor(swissPassRepository));
  }
}
