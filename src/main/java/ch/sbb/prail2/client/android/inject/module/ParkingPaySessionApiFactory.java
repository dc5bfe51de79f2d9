/*
 * Supplies the ParkingPay session API: each get() takes a Retrofit from its provider,
 * ApiModule.provideParkingPaySessionApi creates the API from it, and the result is null-checked.
 */
package ch.sbb.prail2.client.android.inject.module;

import javax.inject.Provider;

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ParkingPaySessionApiFactory implements Provider<RemoteServiceV2.ParkingPaySessionApi> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ParkingPaySessionApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RemoteServiceV2.ParkingPaySessionApi get() {
        // A Retrofit is requested on every call and the module method runs each time; this class
        // caches nothing.
        return provideParkingPaySessionApi(module, retrofitProvider.get());
    }

    /**
     * Static alternative to the constructor.
     */
    public static ParkingPaySessionApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ParkingPaySessionApiFactory(module, retrofitProvider);
    }

    public static RemoteServiceV2.ParkingPaySessionApi provideParkingPaySessionApi(ApiModule instance, Retrofit retrofit) {
        // A null API raises a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideParkingPaySessionApi(retrofit));
    }
}
