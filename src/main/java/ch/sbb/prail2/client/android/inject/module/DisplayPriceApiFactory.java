/*
 * Adapts ApiModule.provideDisplayPriceApi to Dagger's Provider interface. get() pulls a Retrofit
 * from retrofitProvider and passes it, with the module, to the static proxy, which rejects a null
 * result with a NullPointerException.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DisplayPriceApiFactory implements Provider<RemoteServiceV2.DisplayPriceApi> {
  private final ApiModule apiModule;

  private final Provider<Retrofit> retrofitProvider;

  public DisplayPriceApiFactory(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    this.apiModule = apiModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static DisplayPriceApiFactory create(
      ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    return new DisplayPriceApiFactory(apiModule, retrofitProvider);
  }

  public static RemoteServiceV2.DisplayPriceApi proxyProvideDisplayPriceApi(
      ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideDisplayPriceApi(retrofit));
  }

  @Override
  public RemoteServiceV2.DisplayPriceApi get() {
    // Nothing is kept, so each call asks retrofitProvider again and receives a new proxy from
    // retrofit.create.
    return proxyProvideDisplayPriceApi(apiModule, retrofitProvider.get());
  }
}
