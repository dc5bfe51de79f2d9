/*
 * Provider that gets an ApiInterceptor by calling NetworkModule.provideHeaderInterceptor on the
 * module given at construction. This class caches nothing, so each get() calls the module again.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.remote.interceptor.ApiInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiInterceptorFactory implements Provider<ApiInterceptor> {
  private final NetworkModule component;

  public ApiInterceptorFactory(NetworkModule component) {
    this.component = component;
  }

  @Override
  public ApiInterceptor get() {
    return provideApiInterceptor(component);
  }

  public static ApiInterceptorFactory create(NetworkModule component) {
    return new ApiInterceptorFactory(component);
  }

  public static ApiInterceptor provideApiInterceptor(NetworkModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if provideHeaderInterceptor returns
    // null, so callers never receive null from here.
    return Preconditions.checkNotNullFromProvides(instance.provideHeaderInterceptor());
  }
}
