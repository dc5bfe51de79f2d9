/*
 * Turns ApiModule.provideParkingFacilityApi into a Provider of ParkingFacilityApi; the Retrofit
 * comes from retrofitProvider at each get(), not at construction.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ParkingFacilityApiFactory implements Provider<RemoteServiceV2.ParkingFacilityApi> {
  private final ApiModule apiModule;

  private final Provider<Retrofit> retrofitProvider;

  public ParkingFacilityApiFactory(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    this.apiModule = apiModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static ParkingFacilityApiFactory create(
      ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    return new ParkingFacilityApiFactory(apiModule, retrofitProvider);
  }

  /**
   * Delegates to the module and lets Dagger's check replace a null result with a
   * NullPointerException.
   */
  public static RemoteServiceV2.ParkingFacilityApi proxyProvideParkingFacilityApi(
      ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideParkingFacilityApi(retrofit));
  }

  @Override
  public RemoteServiceV2.ParkingFacilityApi get() {
    // The API object is not stored, so repeated calls give separate retrofit.create proxies.
    return proxyProvideParkingFacilityApi(apiModule, retrofitProvider.get());
  }
}
