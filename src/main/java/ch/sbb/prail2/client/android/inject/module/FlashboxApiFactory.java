/*
 * Serves the FlashboxApi as a Provider by feeding a Retrofit from retrofitProvider into
 * ApiModule.provideFlashboxApi; Dagger's check turns a null result into a NullPointerException.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FlashboxApiFactory implements Provider<RemoteServiceV2.FlashboxApi> {
  private final ApiModule apiModule;

  private final Provider<Retrofit> retrofitProvider;

  public FlashboxApiFactory(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    this.apiModule = apiModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static FlashboxApiFactory create(
      ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    return new FlashboxApiFactory(apiModule, retrofitProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds the module and a built
   * Retrofit.
   */
  public static RemoteServiceV2.FlashboxApi proxyProvideFlashboxApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideFlashboxApi(retrofit));
  }

  @Override
  public RemoteServiceV2.FlashboxApi get() {
    // The Retrofit is resolved again on every call, before the module is asked.
    return proxyProvideFlashboxApi(apiModule, retrofitProvider.get());
  }
}
