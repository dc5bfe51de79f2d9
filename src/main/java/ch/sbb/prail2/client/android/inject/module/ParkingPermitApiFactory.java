/*
 * Supplies the parking permit API: each get() takes a Retrofit from its provider,
 * ApiModule.provideParkingPermitApi creates the API from it, and the result is null-checked.
 */
package ch.sbb.prail2.client.android.inject.module;

import javax.inject.Provider;

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ParkingPermitApiFactory implements Provider<RemoteServiceV2.ParkingPermitApi> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ParkingPermitApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RemoteServiceV2.ParkingPermitApi get() {
        // A Retrofit is requested on every call and the module method runs each time; no result is
        // kept here.
        return provideParkingPermitApi(module, retrofitProvider.get());
    }

    /**
     * Static alternative to the constructor.
     */
    public static ParkingPermitApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ParkingPermitApiFactory(module, retrofitProvider);
    }

    public static RemoteServiceV2.ParkingPermitApi provideParkingPermitApi(ApiModule instance, Retrofit retrofit) {
        // A null API raises a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideParkingPermitApi(retrofit));
    }
}
