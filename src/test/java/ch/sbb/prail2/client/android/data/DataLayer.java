/*
 * Builds the app's data graph by hand from the inject modules' factory classes and hands the tests
 * its parts as fields. Construction follows the dependencies: Firebase, backend, preferences, two
 * OkHttp clients, two Retrofit instances, the remote data source, remote config, Realm, then the
 * repository and the migration. One, Done and Many are RxJava observers that record what arrives.
 * Their await methods, like the static await, pump the main looper until a condition holds or
 * about 1000 rounds of 5 ms have passed. Tests call close in @After to drop the database and stop
 * the server.
 */
package ch.sbb.prail2.client.android.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.io.IOException;

import backend.BackendServer;
import ch.sbb.prail2.client.android.data.database.DatabaseFactory;
import ch.sbb.prail2.client.android.data.database.FavouriteFacilityRepository;
import ch.sbb.prail2.client.android.data.location.LocationFactory;
import ch.sbb.prail2.client.android.data.payment.PaymentProcessor;
import ch.sbb.prail2.client.android.AnalyticsReporter;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigrationRunner;
import ch.sbb.prail2.client.android.data.remote.RemoteServiceFactory;
import ch.sbb.prail2.client.android.data.remote.ParkingRemoteDataSource;
import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.inject.module.*;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import io.realm.RealmConfiguration;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The data graph built from the modules' factories as DaggerAppComponent builds it, against the
 * backend stand-in, with the login SDK's repository of the tests' user.
 */
final class DataLayer implements AutoCloseable {

    final Application context;
    final BackendServer backend;
    final SwissPassRepository swissPass;
    final Gson gson;
    final ApplicationSharedPreferences preferences;
    final RemoteConfig remoteConfig;
    final RealmConfiguration realm;
    final FavouriteFacilityRepository favourites;
    final RemoteServiceV2.PaymentMethodApi paymentMethodApi;
    final ParkingRepository repository;
    final ApplicationSharedPreferencesMigrationRunner migration;

    /**
     * Throws IOException if the backend cannot start. The swissPass repository is passed in
     * already built, so the test signs in before calling this.
     */
    DataLayer(Application context, SwissPassRepository swissPass) throws IOException {
        this.context = context;
        // Firebase starts from its provider before the Application, as on a device
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // The server starts before any factory runs, so its URL is known when the clients are
        // built.
        backend = BackendServer.start();
        // The property is set before the factories below, so code that reads it gets this server's
        // address.
        System.setProperty("prail2.backend.url", backend.url());
        this.swissPass = swissPass;
        AppModule app = new AppModule(context);
        NetworkModule network = new NetworkModule();
        ApiModule api = new ApiModule();
        InfrastructureModule infrastructure = new InfrastructureModule();
        DatabaseModule database = new DatabaseModule();
        gson = GsonFactory.provideGson(network);
        preferences = PreferencesFactory.providePreferences(app,
                SharedPreferencesFactory.provideSharedPreferences(infrastructure, context), gson);
        Cache cache = CacheFactory.provideCache(network, context);
        // This plain client carries no login interceptor and serves the open endpoints.
        OkHttpClient plain = OkHttpClientFactory.provideOkHttpClient(network, cache,
                HttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(network), ApiInterceptorFactory.provideApiInterceptor(network),
                InterceptorFactory.proxyProvideInterceptor(network), ConnectTimeoutFactory.provideConnectTimeout(network),
                IntegerFactory.provideInteger(network), GsonInterceptorFactory.provideGsonInterceptor(network, gson));
        // This is the same chain plus the login interceptor from swissPass; the tests see its work
        // in the Authorization header.
        OkHttpClient authenticated = OkHttpClientAuthFactory.provideOkHttpClientWithAuth(network, cache,
                HttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(network), ApiInterceptorFactory.provideApiInterceptor(network),
                InterceptorFactory.proxyProvideInterceptor(network), SwissPassInterceptorFactory.provideSwissPassInterceptor(network, swissPass),
                ConnectTimeoutFactory.provideConnectTimeout(network), IntegerFactory.provideInteger(network),
                GsonInterceptorFactory.provideGsonInterceptor(network, gson));
        // open serves the facility, location and message APIs, and withToken serves plates,
        // payment methods, permits, prices, sessions and display prices.
        Retrofit open = RetrofitFactory.provideRetrofit(api, plain, gson);
        Retrofit withToken = RetrofitAltFactory.provideRetrofitAlt(api, authenticated, gson);
        // This is kept as a field so tests can create a payment method directly, without the
        // repository.
        paymentMethodApi = PaymentMethodApiFactory.providePaymentMethodApi(api, withToken);
        ParkingRemoteDataSource remote = RemoteServiceFactory.createRemoteService(
                LicensePlateApiFactory.proxyProvideLicensePlateApi(api, withToken),
                ParkingFacilityApiFactory.proxyProvideParkingFacilityApi(api, open), paymentMethodApi,
                ParkingPermitApiFactory.provideParkingPermitApi(api, withToken),
                ServicePriceApiFactory.provideServicePriceApi(api, withToken),
                LocationApiFactory.proxyProvideLocationApi(api, open),
                ParkingPaySessionApiFactory.provideParkingPaySessionApi(api, withToken),
                FlashboxApiFactory.proxyProvideFlashboxApi(api, open),
                DisplayPriceApiFactory.proxyProvideDisplayPriceApi(api, withToken));
        remoteConfig = RemoteConfigRepositoryFactory.provideRemoteConfigRepository(infrastructure,
                RemoteConfigSettingsFactory.provideRemoteConfigSettings(infrastructure),
                DefaultConfigsFactory.provideDefaultConfigs(infrastructure));
        // Realm is built from the preferences, so they must exist first.
        realm = RealmFactory.provideRealm(database, context, preferences);
        favourites = DatabaseFactory.provide(context, DatabaseRepositoryFactory.provideDatabase(database, realm));
        repository = RepositoryFactory.provide(preferences, favourites, remote, LocationFactory.provide(context, remoteConfig),
                new PaymentProcessor(context),
                BookingsCacheFactory.provideBookingsCache(infrastructure, ReactiveCacheFactory.provideReactiveCache(infrastructure, context)),
                swissPass);
        // Realm is initialised before the migration is built and run, because the migration chain
        // is given this repository.
        repository.initRealm();
        // the Application's start: the preferences migration, then analytics get the preferences
        migration = PrefsMigratorFactory.proxyProvidePrefsMigrator(app, MigrationFactory.provideMigrationStep(app,
                MigrationChainFactory.provideMigrationChain(app, preferences,
                        PrefsMigrationFactory.proxyProvidePrefsMigration(app, repository)), preferences));
        // Each DataLayer runs the migration once here, so a test that wants a different starting
        // schema must set it and call run again.
        migration.run();
        // Analytics receive the preferences only after the migration, as at application start.
        AnalyticsReporter.INSTANCE.setSharedPreferences(preferences);
    }

    /** The park-and-pay sessions store, as DatabaseModule builds it. */
    ParkingPaySessionRepository sessions() {
        // Each call makes a new module and a new sessions store over the same Realm configuration.
        DatabaseModule database = new DatabaseModule();
        return DataSourceFactory.provideDataSource(database, context, DatabaseRepositoryFactory.provideDatabase(database, realm), swissPass);
    }

    /** A single result, delivered on the main thread. */
    static final class One<T> extends DisposableSingleObserver<T> {
        /**
         * await treats null as not yet arrived; RxJava Singles never emit null, so only a value or
         * an error ends the wait early.
         */
        T value;
        Throwable error;

        @Override public void onSuccess(T value) { this.value = value; }
        @Override public void onError(Throwable error) { this.error = error; }

        One<T> await() {
            // If nothing arrives in time, await returns anyway, with value and error both null.
            DataLayer.await(() -> value != null || error != null);
            return this;
        }
    }

    /** The end of a Completable, delivered on the main thread. */
    static final class Done extends DisposableCompletableObserver {
        boolean complete;
        Throwable error;

        @Override public void onComplete() { complete = true; }
        @Override public void onError(Throwable error) { this.error = error; }

        Done await() {
            DataLayer.await(() -> complete || error != null);
            return this;
        }
    }

    /** The values of a stream, delivered on the main thread. */
    static final class Many<T> extends DisposableObserver<T> {
        /**
         * This is a plain list filled by onNext; tests read it after await has drained the main
         * looper.
         */
        final List<T> values = new ArrayList<>();
        Throwable error;

        @Override public void onNext(T value) { values.add(value); }
        @Override public void onError(Throwable error) { this.error = error; }
        @Override public void onComplete() { }

        /**
         * Waits for at least count values or an error, then returns the newest value, not the
         * count-th. For example, after two emissions last(1) gives the second, and it gives null
         * if none came.
         */
        T last(int count) {
            DataLayer.await(() -> values.size() >= count || error != null);
            return values.isEmpty() ? null : values.get(values.size() - 1);
        }
    }

    /** The value of a Single that may need the main thread (the login SDK answers there). */
    static <T> T get(io.reactivex.Single<T> single) {
        // The caller gets the value. An error becomes an AssertionError carrying it, and a timeout
        // returns null.
        One<T> result = new One<>();
        single.subscribe(result);
        result.await();
        if (result.error != null) {
            throw new AssertionError(result.error);
        }
        return result.value;
    }

    /** Runs the main looper until the condition holds (requests run on io threads). */
    static void await(BooleanSupplier done) {
        // Each round drains the main looper, then sleeps 5 ms so io-thread requests can finish and
        // post back, at most 1000 times.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last drain runs work posted after the condition became true or after the final round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        // The Realm is deleted before the server stops, which removes this test's stored data.
        repository.deleteRealm();
        backend.close();
    }
}
