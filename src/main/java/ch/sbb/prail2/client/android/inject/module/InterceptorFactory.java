/*
 * Provides the UserAgentInterceptor that NetworkModule.provideRetryInterceptor returns, wrapped as
 * a Dagger Provider; a null from the module throws NullPointerException instead of being passed
 * on.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.remote.interceptor.UserAgentInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InterceptorFactory implements Provider<UserAgentInterceptor> {
  private final NetworkModule module;

  public InterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public static InterceptorFactory create(NetworkModule module) {
    return new InterceptorFactory(module);
  }

  public static UserAgentInterceptor proxyProvideInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetryInterceptor());
  }

  @Override
  public UserAgentInterceptor get() {
    // There is no caching: each call asks the module again.
    return proxyProvideInterceptor(module);
  }
}
