/*
 * Wires the nine RemoteServiceV2 API interfaces into a ParkingRemoteDataSource, acting as a
 * javax.inject Provider for it. The instance holds one Provider per API and asks each for its API
 * on every get call. It then passes them on to createRemoteService, which builds a new
 * ParkingRemoteDataSource each time. The static create and createRemoteService methods give the
 * same two steps without calling the constructor or get directly. Whether the API objects are
 * shared between data sources depends only on what the injected providers return.
 */
package ch.sbb.prail2.client.android.data.remote;

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;

import javax.inject.Provider;

public final class RemoteServiceFactory implements Provider<ParkingRemoteDataSource>
{
    /**
     * One provider per API, kept unresolved so each API is fetched only when get is called.
     */
    private final Provider<RemoteServiceV2.LicensePlateApi> licensePlateApiProvider;
    private final Provider<RemoteServiceV2.ParkingFacilityApi> parkingFacilityApiProvider;
    private final Provider<RemoteServiceV2.PaymentMethodApi> paymentMethodApiProvider;
    private final Provider<RemoteServiceV2.ParkingPermitApi> parkingPermitApiProvider;
    private final Provider<RemoteServiceV2.ServicePriceApi> servicePriceApiProvider;
    private final Provider<RemoteServiceV2.LocationApi> locationApiProvider;
    private final Provider<RemoteServiceV2.ParkingPaySessionApi> parkingPaySessionApiProvider;
    private final Provider<RemoteServiceV2.FlashboxApi> flashboxApiProvider;
    private final Provider<RemoteServiceV2.DisplayPriceApi> displayPriceApiProvider;

    /**
     * Stores the providers without calling them, so constructing this factory fetches no API
     * instance.
     */
    public RemoteServiceFactory(
            Provider<RemoteServiceV2.LicensePlateApi> licensePlateApiProvider,
            Provider<RemoteServiceV2.ParkingFacilityApi> parkingFacilityApiProvider,
            Provider<RemoteServiceV2.PaymentMethodApi> paymentMethodApiProvider,
            Provider<RemoteServiceV2.ParkingPermitApi> parkingPermitApiProvider,
            Provider<RemoteServiceV2.ServicePriceApi> servicePriceApiProvider,
            Provider<RemoteServiceV2.LocationApi> locationApiProvider,
            Provider<RemoteServiceV2.ParkingPaySessionApi> parkingPaySessionApiProvider,
            Provider<RemoteServiceV2.FlashboxApi> flashboxApiProvider,
            Provider<RemoteServiceV2.DisplayPriceApi> displayPriceApiProvider)
    {
        this.licensePlateApiProvider = licensePlateApiProvider;
        this.parkingFacilityApiProvider = parkingFacilityApiProvider;
        this.paymentMethodApiProvider = paymentMethodApiProvider;
        this.parkingPermitApiProvider = parkingPermitApiProvider;
        this.servicePriceApiProvider = servicePriceApiProvider;
        this.locationApiProvider = locationApiProvider;
        this.parkingPaySessionApiProvider = parkingPaySessionApiProvider;
        this.flashboxApiProvider = flashboxApiProvider;
        this.displayPriceApiProvider = displayPriceApiProvider;
    }

    /**
     * Static factory equal to calling the constructor with the same nine providers in the same
     * order.
     */
    public static RemoteServiceFactory create(
            Provider<RemoteServiceV2.LicensePlateApi> licensePlateApiProvider,
            Provider<RemoteServiceV2.ParkingFacilityApi> parkingFacilityApiProvider,
            Provider<RemoteServiceV2.PaymentMethodApi> paymentMethodApiProvider,
            Provider<RemoteServiceV2.ParkingPermitApi> parkingPermitApiProvider,
            Provider<RemoteServiceV2.ServicePriceApi> servicePriceApiProvider,
            Provider<RemoteServiceV2.LocationApi> locationApiProvider,
            Provider<RemoteServiceV2.ParkingPaySessionApi> parkingPaySessionApiProvider,
            Provider<RemoteServiceV2.FlashboxApi> flashboxApiProvider,
            Provider<RemoteServiceV2.DisplayPriceApi> displayPriceApiProvider)
    {
        return new RemoteServiceFactory(
                licensePlateApiProvider,
                parkingFacilityApiProvider,
                paymentMethodApiProvider,
                parkingPermitApiProvider,
                servicePriceApiProvider,
                locationApiProvider,
                parkingPaySessionApiProvider,
                flashboxApiProvider,
                displayPriceApiProvider);
    }

    /**
     * Builds the data source from API instances already in hand, with no providers involved. Each
     * parameter has a distinct type, so passing arguments in the wrong order fails to compile.
     */
    public static ParkingRemoteDataSource createRemoteService(
            RemoteServiceV2.LicensePlateApi licensePlateApi,
            RemoteServiceV2.ParkingFacilityApi parkingFacilityApi,
            RemoteServiceV2.PaymentMethodApi paymentMethodApi,
            RemoteServiceV2.ParkingPermitApi parkingPermitApi,
            RemoteServiceV2.ServicePriceApi servicePriceApi,
            RemoteServiceV2.LocationApi locationApi,
            RemoteServiceV2.ParkingPaySessionApi parkingPaySessionApi,
            RemoteServiceV2.FlashboxApi flashboxApi,
            RemoteServiceV2.DisplayPriceApi displayPriceApi)
    {
        return new ParkingRemoteDataSource(
                licensePlateApi,
                parkingFacilityApi,
                paymentMethodApi,
                parkingPermitApi,
                servicePriceApi,
                locationApi,
                parkingPaySessionApi,
                flashboxApi,
                displayPriceApi);
    }

    /**
     * Resolves every provider in parameter order, then delegates to createRemoteService. Each call
     * returns a fresh ParkingRemoteDataSource, and a provider that throws aborts the whole build.
     */
    @Override
    public ParkingRemoteDataSource get()
    {
        return createRemoteService(
                licensePlateApiProvider.get(),
                parkingFacilityApiProvider.get(),
                paymentMethodApiProvider.get(),
                parkingPermitApiProvider.get(),
                servicePriceApiProvider.get(),
                locationApiProvider.get(),
                parkingPaySessionApiProvider.get(),
                flashboxApiProvider.get(),
                displayPriceApiProvider.get());
    }
}
