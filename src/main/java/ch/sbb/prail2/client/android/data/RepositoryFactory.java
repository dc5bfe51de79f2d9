/*
 * Adapts seven dependency providers into a Provider of ParkingRepository for dependency injection.
 * get() pulls one value from each provider and passes them, in constructor order, to the static
 * provide method, which builds a new repository; create is a static alternative to the
 * constructor. Whether the dependencies are shared or fresh on each call depends on the providers
 * passed in.
 */
package ch.sbb.prail2.client.android.data;

import ch.sbb.prail2.client.android.data.database.FavouriteFacilityRepository;
import ch.sbb.prail2.client.android.data.location.LocationProvider;
import ch.sbb.prail2.client.android.data.payment.PaymentProcessor;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.remote.ParkingRemoteDataSource;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel;

import java.util.List;

import javax.inject.Provider;

public final class RepositoryFactory implements Provider<ParkingRepository> {
    private final Provider<ApplicationSharedPreferences> prefsProvider;
    private final Provider<FavouriteFacilityRepository> databaseProvider;
    private final Provider<ParkingRemoteDataSource> remoteProvider;
    private final Provider<LocationProvider> locationProvider;
    private final Provider<PaymentProcessor> paymentProvider;
    /**
     * The inner type is the reactivecache2 Provider, written fully qualified because
     * javax.inject.Provider is imported under the same simple name.
     */
    private final Provider<io.reactivecache2.Provider<List<BookingUiModel>>> cacheProvider;
    private final Provider<SwissPassRepository> swissPassProvider;

    /**
     * No null checks are made; a null provider fails only when get() is called.
     */
    public RepositoryFactory(Provider<ApplicationSharedPreferences> prefsProvider,
            Provider<FavouriteFacilityRepository> databaseProvider,
            Provider<ParkingRemoteDataSource> remoteProvider,
            Provider<LocationProvider> locationProvider,
            Provider<PaymentProcessor> paymentProvider,
            Provider<io.reactivecache2.Provider<List<BookingUiModel>>> cacheProvider,
            Provider<SwissPassRepository> swissPassProvider) {

        this.prefsProvider = prefsProvider;
        this.databaseProvider = databaseProvider;
        this.remoteProvider = remoteProvider;
        this.locationProvider = locationProvider;
        this.paymentProvider = paymentProvider;
        this.cacheProvider = cacheProvider;
        this.swissPassProvider = swissPassProvider;
    }

    public static RepositoryFactory create(Provider<ApplicationSharedPreferences> preferences,
            Provider<FavouriteFacilityRepository> database,
            Provider<ParkingRemoteDataSource> remote,
            Provider<LocationProvider> location,
            Provider<PaymentProcessor> payment,
            Provider<io.reactivecache2.Provider<List<BookingUiModel>>> cache,
            Provider<SwissPassRepository> swissPass) {

        return new RepositoryFactory(preferences, database, remote, location, payment, cache, swissPass);
    }

    /**
     * Builds the repository directly from instances already at hand, with no provider lookups.
     */
    public static ParkingRepository provide(ApplicationSharedPreferences prefs, FavouriteFacilityRepository database, ParkingRemoteDataSource remote, LocationProvider location,
            PaymentProcessor payment, io.reactivecache2.Provider<List<BookingUiModel>> cache, SwissPassRepository swissPassRepository) {

        return new ParkingRepository(prefs, database, remote, location, payment, cache, swissPassRepository);
    }

    @Override
    public ParkingRepository get() {
        return provide(prefsProvider.get(), databaseProvider.get(), remoteProvider.get(), locationProvider.get(), paymentProvider.get(), cacheProvider.get(),
                swissPassProvider.get());
    }
}
