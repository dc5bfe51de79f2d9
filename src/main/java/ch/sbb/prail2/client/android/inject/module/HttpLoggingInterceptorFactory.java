/*
 * Provider that fetches an HttpLoggingInterceptor from NetworkModule.provideLoggingInterceptor on
 * each get() and rejects null with a NullPointerException. Both OkHttpClient factories in this
 * package take a Provider of this type.
 */
package ch.sbb.prail2.client.android.inject.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorFactory implements Provider<HttpLoggingInterceptor> {
  private final NetworkModule component;

  public HttpLoggingInterceptorFactory(NetworkModule component) {
    this.component = component;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(component);
  }

  public static HttpLoggingInterceptorFactory create(NetworkModule component) {
    return new HttpLoggingInterceptorFactory(component);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(NetworkModule instance) {
    // Static, so it needs only the module and no factory instance.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor());
  }
}
