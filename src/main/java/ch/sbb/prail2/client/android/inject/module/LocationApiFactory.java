/*
 * Supplies RemoteServiceV2.LocationApi through Dagger's Provider interface by running a Retrofit
 * from retrofitProvider through ApiModule.provideLocationApi.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LocationApiFactory implements Provider<RemoteServiceV2.LocationApi> {
  private final ApiModule apiModule;

  private final Provider<Retrofit> retrofitProvider;

  public LocationApiFactory(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    this.apiModule = apiModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static LocationApiFactory create(
      ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    return new LocationApiFactory(apiModule, retrofitProvider);
  }

  /**
   * Used by get() and by callers that already hold the module and a Retrofit; a null result ends
   * in a NullPointerException.
   */
  public static RemoteServiceV2.LocationApi proxyProvideLocationApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideLocationApi(retrofit));
  }

  @Override
  public RemoteServiceV2.LocationApi get() {
    // Each call repeats the whole chain, so any reuse of one Retrofit depends on retrofitProvider.
    return proxyProvideLocationApi(apiModule, retrofitProvider.get());
  }
}
