/*
 * Wraps ApiModule.provideLicensePlateApi as a Provider. The module and a Retrofit provider are
 * fixed at construction, and get() resolves a Retrofit before asking the module for the API
 * object.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LicensePlateApiFactory implements Provider<RemoteServiceV2.LicensePlateApi> {
  private final ApiModule apiModule;

  private final Provider<Retrofit> retrofitProvider;

  public LicensePlateApiFactory(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    this.apiModule = apiModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static LicensePlateApiFactory create(
      ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    return new LicensePlateApiFactory(apiModule, retrofitProvider);
  }

  /**
   * Dagger's checkNotNullFromProvides throws NullPointerException if the module returns null, so
   * callers never receive null from here.
   */
  public static RemoteServiceV2.LicensePlateApi proxyProvideLicensePlateApi(
      ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideLicensePlateApi(retrofit));
  }

  @Override
  public RemoteServiceV2.LicensePlateApi get() {
    return proxyProvideLicensePlateApi(apiModule, retrofitProvider.get());
  }
}
