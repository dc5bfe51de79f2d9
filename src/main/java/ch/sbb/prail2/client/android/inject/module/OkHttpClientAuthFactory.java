/*
 * Provider of an OkHttpClient that also carries an AuthInterceptor, built by
 * NetworkModule.provideOkHttpClientWithSwissPass. Each get() resolves its eight providers in a
 * fixed order: cache, logging, API, user agent, auth, connect timeout, read timeout, backend
 * error. It passes the values on by position. Its inputs differ from OkHttpClientFactory's only by
 * the AuthInterceptor, which SwissPassInterceptorFactory can supply from a SwissPassRepository.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.remote.interceptor.ApiInterceptor;
import ch.sbb.prail2.client.android.data.remote.interceptor.AuthInterceptor;
import ch.sbb.prail2.client.android.data.remote.interceptor.BackendErrorInterceptor;
import ch.sbb.prail2.client.android.data.remote.interceptor.UserAgentInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientAuthFactory implements Provider<OkHttpClient> {
  private final NetworkModule component;

  /**
   * Resolved on every get(); whether clients share one Cache depends on this provider.
   */
  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  /**
   * Typed as UserAgentInterceptor; its value fills the module's user-agent parameter, the fourth
   * argument.
   */
  private final Provider<UserAgentInterceptor> errorInterceptorProvider;

  private final Provider<AuthInterceptor> authenticatorProvider;

  /**
   * Both timeout providers are Integer and are unboxed to int when passed; a null from either
   * throws NullPointerException before the module runs.
   */
  private final Provider<Integer> connectTimeoutProvider;

  private final Provider<Integer> readTimeoutProvider;

  private final Provider<BackendErrorInterceptor> gsonInterceptorProvider;

  public OkHttpClientAuthFactory(NetworkModule component, Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<UserAgentInterceptor> errorInterceptorProvider,
      Provider<AuthInterceptor> authenticatorProvider,
      Provider<Integer> connectTimeoutProvider, Provider<Integer> readTimeoutProvider,
      Provider<BackendErrorInterceptor> gsonInterceptorProvider) {
    this.component = component;
    this.cacheProvider = cacheProvider;
    this.loggingProvider = loggingProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
    this.errorInterceptorProvider = errorInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.connectTimeoutProvider = connectTimeoutProvider;
    this.readTimeoutProvider = readTimeoutProvider;
    this.gsonInterceptorProvider = gsonInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are positional, so swapping the two Integer providers at construction or in create
    // would compile and silently swap connect and read timeouts.
    return provideOkHttpClientWithAuth(component, cacheProvider.get(), loggingProvider.get(), apiInterceptorProvider.get(), errorInterceptorProvider.get(), authenticatorProvider.get(), connectTimeoutProvider.get(), readTimeoutProvider.get(), gsonInterceptorProvider.get());
  }

  public static OkHttpClientAuthFactory create(NetworkModule component,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<UserAgentInterceptor> errorInterceptorProvider,
      Provider<AuthInterceptor> authenticatorProvider,
      Provider<Integer> connectTimeoutProvider, Provider<Integer> readTimeoutProvider,
      Provider<BackendErrorInterceptor> gsonInterceptorProvider) {
    return new OkHttpClientAuthFactory(component, cacheProvider, loggingProvider, apiInterceptorProvider, errorInterceptorProvider, authenticatorProvider, connectTimeoutProvider, readTimeoutProvider, gsonInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClientWithAuth(NetworkModule instance, Cache cache,
      HttpLoggingInterceptor loggingInterceptor, ApiInterceptor apiInterceptor,
      UserAgentInterceptor errorInterceptor, AuthInterceptor interceptor, int connectTimeout,
      int readTimeout, BackendErrorInterceptor gsonInterceptor) {
    // Delegates to provideOkHttpClientWithSwissPass under a different name; a null client throws
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientWithSwissPass(cache, loggingInterceptor, apiInterceptor, errorInterceptor, interceptor, connectTimeout, readTimeout, gsonInterceptor));
  }
}
