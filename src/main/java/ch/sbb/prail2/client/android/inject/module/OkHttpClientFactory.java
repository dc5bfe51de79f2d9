/*
 * Provider of an OkHttpClient built by NetworkModule.provideOkHttpClient from a cache, logging,
 * API, user-agent and backend-error interceptors, and two timeouts. Each get() resolves its seven
 * providers in constructor order and passes the values on by position, unboxing the two Integer
 * timeouts. Unlike OkHttpClientAuthFactory, it takes no AuthInterceptor.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.remote.interceptor.ApiInterceptor;
import ch.sbb.prail2.client.android.data.remote.interceptor.BackendErrorInterceptor;
import ch.sbb.prail2.client.android.data.remote.interceptor.UserAgentInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Provider<OkHttpClient> {
  private final NetworkModule component;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  /**
   * Typed as UserAgentInterceptor; its value fills the module's user-agent parameter.
   */
  private final Provider<UserAgentInterceptor> authInterceptorProvider;

  /**
   * Same Integer type as readTimeoutProvider, so the compiler cannot catch the two being swapped
   * in the constructor or in create.
   */
  private final Provider<Integer> connectTimeoutProvider;

  private final Provider<Integer> readTimeoutProvider;

  private final Provider<BackendErrorInterceptor> gsonInterceptorProvider;

  public OkHttpClientFactory(NetworkModule component, Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<UserAgentInterceptor> authInterceptorProvider,
      Provider<Integer> connectTimeoutProvider, Provider<Integer> readTimeoutProvider,
      Provider<BackendErrorInterceptor> gsonInterceptorProvider) {
    this.component = component;
    this.cacheProvider = cacheProvider;
    this.loggingProvider = loggingProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.connectTimeoutProvider = connectTimeoutProvider;
    this.readTimeoutProvider = readTimeoutProvider;
    this.gsonInterceptorProvider = gsonInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // A null Integer from either timeout provider throws NullPointerException during unboxing,
    // before the module is called.
    return provideOkHttpClient(component, cacheProvider.get(), loggingProvider.get(), apiInterceptorProvider.get(), authInterceptorProvider.get(), connectTimeoutProvider.get(), readTimeoutProvider.get(), gsonInterceptorProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule component, Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<UserAgentInterceptor> authInterceptorProvider,
      Provider<Integer> connectTimeoutProvider, Provider<Integer> readTimeoutProvider,
      Provider<BackendErrorInterceptor> gsonInterceptorProvider) {
    return new OkHttpClientFactory(component, cacheProvider, loggingProvider, apiInterceptorProvider, authInterceptorProvider, connectTimeoutProvider, readTimeoutProvider, gsonInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, Cache cache,
      HttpLoggingInterceptor loggingInterceptor, ApiInterceptor apiInterceptor,
      UserAgentInterceptor userAgentInterceptor, int connectTimeOut, int readTimeOut,
      BackendErrorInterceptor gsonInterceptor) {
    // A null client from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(cache, loggingInterceptor, apiInterceptor, userAgentInterceptor, connectTimeOut, readTimeOut, gsonInterceptor));
  }
}
