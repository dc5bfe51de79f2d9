/*
 * Supplies the service price API: each get() takes a Retrofit from its provider,
 * ApiModule.provideServicePriceApi creates the API from it, and the result is null-checked.
 */
package ch.sbb.prail2.client.android.inject.module;

import javax.inject.Provider;

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ServicePriceApiFactory implements Provider<RemoteServiceV2.ServicePriceApi> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ServicePriceApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RemoteServiceV2.ServicePriceApi get() {
        // Each call requests a Retrofit and runs the module method again; this class keeps no
        // result.
        return provideServicePriceApi(module, retrofitProvider.get());
    }

    /**
     * Static alternative to the constructor.
     */
    public static ServicePriceApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ServicePriceApiFactory(module, retrofitProvider);
    }

    public static RemoteServiceV2.ServicePriceApi provideServicePriceApi(ApiModule instance, Retrofit retrofit) {
        // A null API raises a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideServicePriceApi(retrofit));
    }
}
