/*
 * Wires the application's object graph behind AppDependencies. A caller gets a Builder, supplies
 * an AppModule and calls build, which fills in every other module and passes them all to
 * AppComponentImpl. Its constructor runs initialize, which creates the Provider fields in
 * dependency order and wraps most of them in DoubleCheck, so each of those yields one instance per
 * component. The AppDependencies methods then either return those shared instances or put together
 * new repositories, data sources and presenters on every call. Network access runs through two
 * OkHttp clients and two Retrofit instances that share one Gson and one Cache; only one of the
 * clients adds the AuthInterceptor from the SwissPass chain.
 */
package ch.sbb.prail2.client.android.inject.component;

import android.content.Context;
import android.content.SharedPreferences;

import ch.sbb.prail2.client.android.data.ParkingPaySessionRepository;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.RepositoryFactory;
import ch.sbb.prail2.client.android.data.database.FavouriteFacilityRepository;
import ch.sbb.prail2.client.android.data.database.DatabaseFactory;
import ch.sbb.prail2.client.android.data.database.RealmHolder;
import ch.sbb.prail2.client.android.data.location.LocationFactory;
import ch.sbb.prail2.client.android.data.location.LocationProvider;
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.payment.PaymentProcessor;
import ch.sbb.prail2.client.android.data.permission.PermissionChecker;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigration;
import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigrationConfiguration;
import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigrationRunner;
import ch.sbb.prail2.client.android.data.prefs.migration.SelectedLicensePlateNumberToJsonMigration;
import ch.sbb.prail2.client.android.data.receiver.ConnectivityReceiver;
import ch.sbb.prail2.client.android.data.remote.ParkingRemoteDataSource;
import ch.sbb.prail2.client.android.data.remote.RemoteServiceFactory;
import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;
import ch.sbb.prail2.client.android.data.remote.interceptor.ApiInterceptor;
import ch.sbb.prail2.client.android.data.remote.interceptor.AuthInterceptor;
import ch.sbb.prail2.client.android.data.remote.interceptor.BackendErrorInterceptor;
import ch.sbb.prail2.client.android.data.remote.interceptor.UserAgentInterceptor;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.inject.module.AppModule;
import ch.sbb.prail2.client.android.inject.module.PreferencesFactory;
import ch.sbb.prail2.client.android.inject.module.MigrationFactory;
import ch.sbb.prail2.client.android.inject.module.MigrationChainFactory;
import ch.sbb.prail2.client.android.inject.module.PrefsMigratorFactory;
import ch.sbb.prail2.client.android.inject.module.ContextFactory;
import ch.sbb.prail2.client.android.inject.module.AppNameFactory;
import ch.sbb.prail2.client.android.inject.module.PaymentFactory;
import ch.sbb.prail2.client.android.inject.module.PrefsMigrationFactory;
import ch.sbb.prail2.client.android.inject.module.SelectedLicensePlateRepositoryFactory;
import ch.sbb.prail2.client.android.inject.module.VersionFactory;
import ch.sbb.prail2.client.android.inject.module.UserAgentFactory;
import ch.sbb.prail2.client.android.inject.module.ZoneIdFactory;
import ch.sbb.prail2.client.android.inject.module.DatabaseModule;
import ch.sbb.prail2.client.android.inject.module.DataSourceFactory;
import ch.sbb.prail2.client.android.inject.module.DatabaseRepositoryFactory;
import ch.sbb.prail2.client.android.inject.module.RealmFactory;
import ch.sbb.prail2.client.android.inject.module.InfrastructureModule;
import ch.sbb.prail2.client.android.inject.module.BookingsCacheFactory;
import ch.sbb.prail2.client.android.inject.module.ConnectivityReceiverFactory;
import ch.sbb.prail2.client.android.inject.module.DefaultConfigsFactory;
import ch.sbb.prail2.client.android.inject.module.ReactiveCacheFactory;
import ch.sbb.prail2.client.android.inject.module.RemoteConfigRepositoryFactory;
import ch.sbb.prail2.client.android.inject.module.RemoteConfigSettingsFactory;
import ch.sbb.prail2.client.android.inject.module.SharedPreferencesFactory;
import ch.sbb.prail2.client.android.inject.module.NetworkModule;
import ch.sbb.prail2.client.android.inject.module.ApiInterceptorFactory;
import ch.sbb.prail2.client.android.inject.module.SwissPassInterceptorFactory;
import ch.sbb.prail2.client.android.inject.module.OkHttpClientAuthFactory;
import ch.sbb.prail2.client.android.inject.module.GsonInterceptorFactory;
import ch.sbb.prail2.client.android.inject.module.CacheFactory;
import ch.sbb.prail2.client.android.inject.module.ConnectTimeoutFactory;
import ch.sbb.prail2.client.android.inject.module.GsonFactory;
import ch.sbb.prail2.client.android.inject.module.HttpLoggingInterceptorFactory;
import ch.sbb.prail2.client.android.inject.module.OkHttpClientFactory;
import ch.sbb.prail2.client.android.inject.module.IntegerFactory;
import ch.sbb.prail2.client.android.inject.module.InterceptorFactory;
import ch.sbb.prail2.client.android.inject.module.PaymentModule;
import ch.sbb.prail2.client.android.inject.module.PaymentServiceFactory;
import ch.sbb.prail2.client.android.inject.module.PresenterModule;
import ch.sbb.prail2.client.android.inject.module.BookingDetailPresenterFactory;
import ch.sbb.prail2.client.android.inject.module.BookingOverviewFactory;
import ch.sbb.prail2.client.android.inject.module.BookingPresenterFactory;
import ch.sbb.prail2.client.android.inject.module.DrawerMenuPresenterFactory;
import ch.sbb.prail2.client.android.inject.module.FacilityDetailPresenterFactory;
import ch.sbb.prail2.client.android.inject.module.FavouriteFacilitiesPresenterFactory;
import ch.sbb.prail2.client.android.inject.module.LicensePlateAddPresenterFactory;
import ch.sbb.prail2.client.android.inject.module.LicensePlatePresenterFactory;
import ch.sbb.prail2.client.android.inject.module.MainPresenterFactory;
import ch.sbb.prail2.client.android.inject.module.ParkingPayPresenterFactory;
import ch.sbb.prail2.client.android.inject.module.PaymentMethodsFactory;
import ch.sbb.prail2.client.android.inject.module.RefundConfirmationFactory;
import ch.sbb.prail2.client.android.inject.module.RefundFactory;
import ch.sbb.prail2.client.android.inject.module.FacilityPresenterFactory;
import ch.sbb.prail2.client.android.inject.module.SearchLocationFactory;
import ch.sbb.prail2.client.android.inject.module.SplashPresenterFactory;
import ch.sbb.prail2.client.android.inject.module.UpdateEnforcerFactory;
import ch.sbb.prail2.client.android.inject.module.ApiModule;
import ch.sbb.prail2.client.android.inject.module.RetrofitAltFactory;
import ch.sbb.prail2.client.android.inject.module.DisplayPriceApiFactory;
import ch.sbb.prail2.client.android.inject.module.FlashboxApiFactory;
import ch.sbb.prail2.client.android.inject.module.LicensePlateApiFactory;
import ch.sbb.prail2.client.android.inject.module.LocationApiFactory;
import ch.sbb.prail2.client.android.inject.module.ParkingFacilityApiFactory;
import ch.sbb.prail2.client.android.inject.module.ParkingPaySessionApiFactory;
import ch.sbb.prail2.client.android.inject.module.ParkingPermitApiFactory;
import ch.sbb.prail2.client.android.inject.module.PaymentMethodApiFactory;
import ch.sbb.prail2.client.android.inject.module.RetrofitFactory;
import ch.sbb.prail2.client.android.inject.module.ServicePriceApiFactory;
import ch.sbb.prail2.client.android.inject.module.SwissPassModule;
import ch.sbb.prail2.client.android.inject.module.SettingsFactory;
import ch.sbb.prail2.client.android.inject.module.SwissPassLoginClientFactory;
import ch.sbb.prail2.client.android.inject.module.SwissPassServiceFactory;
import ch.sbb.prail2.client.android.ui.booking.BookingPresenter;
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel;
import ch.sbb.prail2.client.android.ui.booking.BookingView;
import ch.sbb.prail2.client.android.ui.booking.parkingpay.ParkingPayBookingPresenter;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailPresenter;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailView;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewPresenter;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewView;
import ch.sbb.prail2.client.android.ui.drawermenu.DrawerMenuPresenter;
import ch.sbb.prail2.client.android.ui.drawermenu.DrawerMenuView;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailPresenter;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailView;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesPresenter;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesView;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlatePresenter;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlateView;
import ch.sbb.prail2.client.android.ui.licenseplateadd.LicensePlateAddPresenter;
import ch.sbb.prail2.client.android.ui.licenseplateadd.LicensePlateAddView;
import ch.sbb.prail2.client.android.ui.main.MainPresenter;
import ch.sbb.prail2.client.android.ui.main.MainView;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsPresenter;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsView;
import ch.sbb.prail2.client.android.ui.refund.RefundPresenter;
import ch.sbb.prail2.client.android.ui.refund.RefundView;
import ch.sbb.prail2.client.android.ui.refundConfirmation.RefundConfirmationPresenter;
import ch.sbb.prail2.client.android.ui.refundConfirmation.RefundConfirmationView;
import ch.sbb.prail2.client.android.ui.search.facility.SearchFacilityPresenter;
import ch.sbb.prail2.client.android.ui.search.location.SearchLocationPresenter;
import ch.sbb.prail2.client.android.ui.splash.SplashPresenter;
import ch.sbb.prail2.client.android.ui.splash.SplashView;
import ch.sbb.prail2.client.android.ui.updateenforcer.UpdateEnforcerPresenter;
import ch.sbb.swisspass.Settings;
import ch.sbb.swisspass.SwissPassLoginClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import java.time.ZoneId;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Holds no state of its own. The only way in is builder(), and build always returns the private
 * AppComponentImpl.
 */
public final class DaggerAppComponent {
  /**
   * Returns a new Builder on every call. Components built from separate builders get separate
   * modules and separate DoubleCheck singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the modules before build. Only appModule has a setter. The other seven fields are
   * private and start null. build fills them with default instances and writes them back here, so
   * a second build on the same builder reuses those module objects.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private DatabaseModule databaseModule;

    private PaymentModule paymentModule;

    private AppModule appModule;

    private PresenterModule presenterModule;

    private InfrastructureModule infrastructureModule;

    private SwissPassModule swissPassModule;

    private ApiModule retrofitModule;

    private Builder() {
    }

    /**
     * Stores the mandatory AppModule. Preconditions.checkNotNull rejects a null argument here with
     * a NullPointerException, rather than letting it fail later inside a factory. Returns this so
     * calls can be chained before build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * checkBuilderRequirement fails at once when appModule was never set, because the context, the
     * application preferences, the zone id and the version all come from it. Every other module
     * has no setter, so a missing one is created with its no-argument constructor.
     */
    public AppDependencies build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new ApiModule();
      }
      if (paymentModule == null) {
        this.paymentModule = new PaymentModule();
      }
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      if (infrastructureModule == null) {
        this.infrastructureModule = new InfrastructureModule();
      }
      if (swissPassModule == null) {
        this.swissPassModule = new SwissPassModule();
      }
      // Each call creates a new AppComponentImpl, so scoped instances belong to that component and
      // not to the builder.
      return new AppComponentImpl(appModule, networkModule, databaseModule, retrofitModule, paymentModule, presenterModule, infrastructureModule, swissPassModule);
    }
  }

  /**
   * Implements AppDependencies. Only five modules are kept as fields: those the methods outside
   * initialize need. The network, API and SwissPass modules are read only while initialize builds
   * providers, so they are not kept.
   */
  private static final class AppComponentImpl implements AppDependencies {
    private final DatabaseModule databaseModule;

    private final PaymentModule paymentModule;

    private final AppComponentImpl appComponentImpl = this;

    private final PresenterModule presenterModule;

    private final AppModule appModule;

    private final InfrastructureModule infrastructureModule;

    /**
     * Provider fields are assigned only in initialize. Those wrapped in DoubleCheck return the
     * same instance on every get. The others create or fetch a value on each get: context, the
     * logging interceptor, both timeouts, the default configs, and everything from
     * realmHolderProvider through parkingRepositoryProvider.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<Context> contextProvider;

    private Provider<RemoteServiceV2.LicensePlateApi> licensePlateApiProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<Retrofit> retrofitAltProvider;

    /**
     * This client gets authInterceptorProvider, which okHttpClientProvider does not. It backs
     * retrofitAltProvider and so the six APIs built from that Retrofit.
     */
    private Provider<OkHttpClient> okHttpClientAuthProvider;

    private Provider<com.google.gson.Gson> gsonProvider;

    private Provider<Cache> cacheProvider;

    private Provider<HttpLoggingInterceptor> loggingProvider;

    private Provider<ApiInterceptor> apiInterceptorProvider;

    private Provider<UserAgentInterceptor> userAgentInterceptorProvider;

    private Provider<Settings> settingsProvider;

    private Provider<AuthInterceptor> authInterceptorProvider;

    private Provider<Integer> connectTimeoutProvider;

    private Provider<Integer> readTimeoutProvider;

    private Provider<BackendErrorInterceptor> backendErrorInterceptorProvider;

    /**
     * Client without the AuthInterceptor. It backs retrofitProvider and so only the
     * parking-facility, location and flashbox APIs.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<RemoteServiceV2.ParkingFacilityApi> parkingFacilityApiProvider;

    private Provider<RemoteServiceV2.PaymentMethodApi> paymentMethodApiProvider;

    private Provider<RemoteServiceV2.ParkingPermitApi> parkingPermitApiProvider;

    private Provider<RemoteServiceV2.ServicePriceApi> servicePriceApiProvider;

    private Provider<RemoteServiceV2.LocationApi> locationApiProvider;

    private Provider<RemoteServiceV2.ParkingPaySessionApi> parkingPaySessionApiProvider;

    private Provider<RemoteServiceV2.FlashboxApi> flashboxApiProvider;

    private Provider<RemoteServiceV2.DisplayPriceApi> displayPriceApiProvider;

    private Provider<ApplicationSharedPreferences> applicationSharedPreferencesProvider;

    private Provider<ZoneId> zoneIdProvider;

    private Provider<RealmConfiguration> realmProvider;

    private Provider<ConnectivityReceiver> connectivityReceiverProvider;

    private Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings> remoteConfigSettingsProvider;

    private Provider<Map<String, Object>> defaultConfigsProvider;

    private Provider<RemoteConfig> remoteConfigProvider;

    private Provider<SelectedLicensePlateRepository> selectedLicensePlateRepositoryProvider;

    private Provider<PaymentMethodStore> paymentMethodStoreProvider;

    /**
     * Filled by AppNameFactory. Together with moduleStringProvider from VersionFactory it feeds
     * userAgentProvider, and all three are scoped.
     */
    private Provider<String> stringProvider;

    private Provider<String> moduleStringProvider;

    private Provider<String> userAgentProvider;

    private Provider<RealmHolder> realmHolderProvider;

    private Provider<FavouriteFacilityRepository> favouriteFacilityRepositoryProvider;

    private Provider<ParkingRemoteDataSource> parkingRemoteDataSourceProvider;

    private Provider<LocationProvider> locationProvider;

    private Provider<PaymentProcessor> paymentProcessorProvider;

    private Provider<io.reactivecache2.ReactiveCache> reactiveCacheProvider;

    private Provider<io.reactivecache2.Provider<java.util.List<BookingUiModel>>> bookingsCacheProvider;

    private Provider<ParkingRepository> parkingRepositoryProvider;

    private Provider<SelectedLicensePlateNumberToJsonMigration> selectedLicensePlateNumberToJsonMigrationProvider;

    private Provider<ApplicationSharedPreferencesMigration> applicationSharedPreferencesMigrationProvider;

    private Provider<ApplicationSharedPreferencesMigrationConfiguration> applicationSharedPreferencesMigrationConfigurationProvider;

    private Provider<ApplicationSharedPreferencesMigrationRunner> applicationSharedPreferencesMigrationRunnerProvider;

    private Provider<SwissPassLoginClient> swissPassLoginClientProvider;

    private Provider<SwissPassRepository> swissPassRepositoryProvider;

    private AppComponentImpl(AppModule appModuleParam, NetworkModule networkModuleParam,
        DatabaseModule databaseModuleParam, ApiModule retrofitModuleParam,
        PaymentModule paymentModuleParam, PresenterModule presenterModuleParam,
        InfrastructureModule infrastructureModuleParam, SwissPassModule swissPassModuleParam) {
      this.appModule = appModuleParam;
      this.databaseModule = databaseModuleParam;
      this.presenterModule = presenterModuleParam;
      this.infrastructureModule = infrastructureModuleParam;
      this.paymentModule = paymentModuleParam;
      initialize(appModuleParam, networkModuleParam, databaseModuleParam, retrofitModuleParam, paymentModuleParam, presenterModuleParam, infrastructureModuleParam, swissPassModuleParam);
    }

    /**
     * Assigns every Provider field. Order matters: each create receives the current value of the
     * fields passed to it, and Java passes the value, not the field. A provider assigned after a
     * line that passes it would therefore reach that factory as null. contextProvider comes first
     * because eleven later factories take it. DoubleCheck builds its instance lazily on the first
     * get, not here.
     */
    private void initialize(final AppModule appModuleParam,
        final NetworkModule networkModuleParam, final DatabaseModule databaseModuleParam,
        final ApiModule retrofitModuleParam, final PaymentModule paymentModuleParam,
        final PresenterModule presenterModuleParam, final InfrastructureModule infrastructureModuleParam,
        final SwissPassModule swissPassModuleParam) {
      // Context is not scoped; each get asks the app module again. Every context-dependent factory
      // below receives this same provider.
      this.contextProvider = ContextFactory.create(appModuleParam);
      this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(infrastructureModuleParam, contextProvider));
      // One Gson for the whole component. It is shared by the application preferences, the backend
      // error interceptor and both Retrofit instances.
      this.gsonProvider = DoubleCheck.provider(GsonFactory.create(networkModuleParam));
      // Application preferences are built from the scoped SharedPreferences and the shared Gson.
      // Being scoped themselves, they are one instance for the Realm configuration, both stores,
      // the migrations and every ParkingRepository.
      this.applicationSharedPreferencesProvider = DoubleCheck.provider(PreferencesFactory.create(appModuleParam, sharedPreferencesProvider, gsonProvider));
      // The cache is scoped, so both clients share one Cache. The logging interceptor and both
      // timeouts are unscoped. Each scoped OkHttpClient provider reads them once, when it first
      // builds its client, so the two clients get separate logging instances.
      this.cacheProvider = DoubleCheck.provider(CacheFactory.create(networkModuleParam, contextProvider));
      this.loggingProvider = HttpLoggingInterceptorFactory.create(networkModuleParam);
      this.apiInterceptorProvider = DoubleCheck.provider(ApiInterceptorFactory.create(networkModuleParam));
      this.userAgentInterceptorProvider = DoubleCheck.provider(InterceptorFactory.create(networkModuleParam));
      // SwissPass chain: settings come from the context, the login client from the context and the
      // settings, the repository from the login client, and the AuthInterceptor from that
      // repository. All are scoped, and every presenter method passes this same
      // SwissPassRepository on.
      this.settingsProvider = DoubleCheck.provider(SettingsFactory.create(swissPassModuleParam, contextProvider));
      this.swissPassLoginClientProvider = DoubleCheck.provider(SwissPassLoginClientFactory.create(swissPassModuleParam, contextProvider, settingsProvider));
      this.swissPassRepositoryProvider = DoubleCheck.provider(SwissPassServiceFactory.create(swissPassModuleParam, swissPassLoginClientProvider));
      this.authInterceptorProvider = DoubleCheck.provider(SwissPassInterceptorFactory.create(networkModuleParam, swissPassRepositoryProvider));
      this.connectTimeoutProvider = ConnectTimeoutFactory.create(networkModuleParam);
      this.readTimeoutProvider = IntegerFactory.create(networkModuleParam);
      // Built from the shared Gson and scoped, so both clients add the same backend error
      // interceptor. The API and user-agent interceptors are likewise single instances shared by
      // both clients.
      this.backendErrorInterceptorProvider = DoubleCheck.provider(GsonInterceptorFactory.create(networkModuleParam, gsonProvider));
      // Takes the same inputs as okHttpClientProvider plus authInterceptorProvider. Building this
      // client therefore pulls in the whole SwissPass chain.
      this.okHttpClientAuthProvider = DoubleCheck.provider(OkHttpClientAuthFactory.create(networkModuleParam, cacheProvider, loggingProvider, apiInterceptorProvider, userAgentInterceptorProvider, authInterceptorProvider, connectTimeoutProvider, readTimeoutProvider, backendErrorInterceptorProvider));
      // Retrofit over the client with the AuthInterceptor and the shared Gson. The license-plate,
      // payment-method, parking-permit, service-price, parking-pay-session and display-price APIs
      // are created from it.
      this.retrofitAltProvider = DoubleCheck.provider(RetrofitAltFactory.create(retrofitModuleParam, okHttpClientAuthProvider, gsonProvider));
      // This API and the eight below are scoped, so every ParkingRemoteDataSource built later
      // receives the same nine API instances.
      this.licensePlateApiProvider = DoubleCheck.provider(LicensePlateApiFactory.create(retrofitModuleParam, retrofitAltProvider));
      this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModuleParam, cacheProvider, loggingProvider, apiInterceptorProvider, userAgentInterceptorProvider, connectTimeoutProvider, readTimeoutProvider, backendErrorInterceptorProvider));
      // Retrofit over the client without the AuthInterceptor. Only the parking-facility, location
      // and flashbox APIs use it.
      this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(retrofitModuleParam, okHttpClientProvider, gsonProvider));
      this.parkingFacilityApiProvider = DoubleCheck.provider(ParkingFacilityApiFactory.create(retrofitModuleParam, retrofitProvider));
      this.paymentMethodApiProvider = DoubleCheck.provider(PaymentMethodApiFactory.create(retrofitModuleParam, retrofitAltProvider));
      this.parkingPermitApiProvider = DoubleCheck.provider(ParkingPermitApiFactory.create(retrofitModuleParam, retrofitAltProvider));
      this.servicePriceApiProvider = DoubleCheck.provider(ServicePriceApiFactory.create(retrofitModuleParam, retrofitAltProvider));
      this.locationApiProvider = DoubleCheck.provider(LocationApiFactory.create(retrofitModuleParam, retrofitProvider));
      this.parkingPaySessionApiProvider = DoubleCheck.provider(ParkingPaySessionApiFactory.create(retrofitModuleParam, retrofitAltProvider));
      this.flashboxApiProvider = DoubleCheck.provider(FlashboxApiFactory.create(retrofitModuleParam, retrofitProvider));
      this.displayPriceApiProvider = DoubleCheck.provider(DisplayPriceApiFactory.create(retrofitModuleParam, retrofitAltProvider));
      this.zoneIdProvider = DoubleCheck.provider(ZoneIdFactory.create(appModuleParam));
      // The Realm configuration is built once from the context and the application preferences.
      // Every RealmHolder created later, through realmHolderProvider or createDatabaseRepository,
      // receives this same configuration.
      this.realmProvider = DoubleCheck.provider(RealmFactory.create(databaseModuleParam, contextProvider, applicationSharedPreferencesProvider));
      // A single scoped receiver; only the main presenter receives it.
      this.connectivityReceiverProvider = DoubleCheck.provider(ConnectivityReceiverFactory.create(infrastructureModuleParam, contextProvider));
      this.remoteConfigSettingsProvider = DoubleCheck.provider(RemoteConfigSettingsFactory.create(infrastructureModuleParam));
      this.defaultConfigsProvider = DefaultConfigsFactory.create(infrastructureModuleParam);
      // Scoped RemoteConfig built from scoped settings and an unscoped default map. The same
      // instance goes to every presenter and every LocationProvider.
      this.remoteConfigProvider = DoubleCheck.provider(RemoteConfigRepositoryFactory.create(infrastructureModuleParam, remoteConfigSettingsProvider, defaultConfigsProvider));
      // The selected-license-plate store and the payment-method store are both scoped and both
      // built from the shared application preferences.
      this.selectedLicensePlateRepositoryProvider = DoubleCheck.provider(SelectedLicensePlateRepositoryFactory.create(appModuleParam, applicationSharedPreferencesProvider));
      this.paymentMethodStoreProvider = DoubleCheck.provider(PaymentFactory.create(appModuleParam, applicationSharedPreferencesProvider));
      this.stringProvider = DoubleCheck.provider(AppNameFactory.create(appModuleParam, contextProvider));
      this.moduleStringProvider = DoubleCheck.provider(VersionFactory.create(appModuleParam));
      // Built from the app name and version strings. Only the drawer menu presenter receives it.
      this.userAgentProvider = DoubleCheck.provider(UserAgentFactory.create(appModuleParam, stringProvider, moduleStringProvider));
      // Not scoped: every get yields a new RealmHolder, and the favourite repository provider
      // wraps a new holder in a new FavouriteFacilityRepository. All of these share the one
      // RealmConfiguration.
      this.realmHolderProvider = DatabaseRepositoryFactory.create(databaseModuleParam, realmProvider);
      this.favouriteFacilityRepositoryProvider = DatabaseFactory.create(contextProvider, realmHolderProvider);
      // Takes the same nine APIs in the same order as createRemoteDataSource. It is not scoped, so
      // each get makes a new data source over the shared API instances.
      this.parkingRemoteDataSourceProvider = RemoteServiceFactory.create(licensePlateApiProvider, parkingFacilityApiProvider, paymentMethodApiProvider, parkingPermitApiProvider, servicePriceApiProvider, locationApiProvider, parkingPaySessionApiProvider, flashboxApiProvider, displayPriceApiProvider);
      // These four providers are not scoped, and each feeds only parkingRepositoryProvider; the
      // bookings cache takes reactiveCacheProvider.
      this.locationProvider = LocationFactory.create(contextProvider, remoteConfigProvider);
      this.paymentProcessorProvider = PaymentServiceFactory.create(paymentModuleParam, contextProvider);
      this.reactiveCacheProvider = ReactiveCacheFactory.create(infrastructureModuleParam, contextProvider);
      this.bookingsCacheProvider = BookingsCacheFactory.create(infrastructureModuleParam, reactiveCacheProvider);
      // Takes the same dependencies as provideNetworkClient, but through providers. It is passed
      // only to the license-plate migration below; the public methods build their
      // ParkingRepository directly.
      this.parkingRepositoryProvider = RepositoryFactory.create(applicationSharedPreferencesProvider, favouriteFacilityRepositoryProvider, parkingRemoteDataSourceProvider, locationProvider, paymentProcessorProvider, bookingsCacheProvider, swissPassRepositoryProvider);
      // Each migration stage is scoped and takes the stage before it, so these four lines must
      // stay in order. The license-plate migration feeds the chain, which also takes the
      // preferences. The configuration takes the chain and the preferences, and the runner takes
      // the configuration.
      this.selectedLicensePlateNumberToJsonMigrationProvider = DoubleCheck.provider(PrefsMigrationFactory.create(appModuleParam, parkingRepositoryProvider));
      this.applicationSharedPreferencesMigrationProvider = DoubleCheck.provider(MigrationChainFactory.create(appModuleParam, applicationSharedPreferencesProvider, selectedLicensePlateNumberToJsonMigrationProvider));
      this.applicationSharedPreferencesMigrationConfigurationProvider = DoubleCheck.provider(MigrationFactory.create(appModuleParam, applicationSharedPreferencesMigrationProvider, applicationSharedPreferencesProvider));
      // providePreferencesMigration returns this runner. Through parkingRepositoryProvider, it
      // sits on top of the network, database, location, payment and SwissPass providers.
      this.applicationSharedPreferencesMigrationRunnerProvider = DoubleCheck.provider(PrefsMigratorFactory.create(appModuleParam, applicationSharedPreferencesMigrationConfigurationProvider));
    }

    /**
     * Builds a new data source on every call. Its arguments are the nine scoped API instances, in
     * the order the ParkingRemoteDataSource constructor takes them.
     */
    private ParkingRemoteDataSource createRemoteDataSource() {
      return new ParkingRemoteDataSource(licensePlateApiProvider.get(), parkingFacilityApiProvider.get(), paymentMethodApiProvider.get(), parkingPermitApiProvider.get(), servicePriceApiProvider.get(), locationApiProvider.get(), parkingPaySessionApiProvider.get(), flashboxApiProvider.get(), displayPriceApiProvider.get());
    }

    /**
     * Creates a new ReactiveCache on every call, taking the context straight from the app module
     * rather than through contextProvider. It is used by createCachedConfig and directly by the
     * drawer menu presenter.
     */
    private io.reactivecache2.ReactiveCache provideReactiveCache() {
      return ReactiveCacheFactory.provideReactiveCache(infrastructureModule, ContextFactory.proxyProvideContext(appModule));
    }

    /**
     * New LocationProvider on every call, from the app-module context and the shared RemoteConfig.
     * The main presenter therefore gets one through its ParkingRepository and a different one as
     * its own argument.
     */
    public LocationProvider createLocationRepository() {
      return new LocationProvider(ContextFactory.proxyProvideContext(appModule), remoteConfigProvider.get());
    }

    /**
     * Asks the payment module for a processor on every call; nothing is cached here.
     */
    public PaymentProcessor createPaymentRepository() {
      return PaymentServiceFactory.proxyProvidePaymentService(paymentModule, ContextFactory.proxyProvideContext(appModule));
    }

    /**
     * New PermissionChecker on every call, needing only the context. Within this component only
     * provideMainProvider calls it.
     */
    public PermissionChecker createPermissionRepository() {
      return new PermissionChecker(ContextFactory.proxyProvideContext(appModule));
    }

    /**
     * New RealmHolder on every call over the single scoped RealmConfiguration, so each caller gets
     * its own holder.
     */
    public RealmHolder createDatabaseRepository() {
      return DatabaseRepositoryFactory.provideDatabase(databaseModule, realmProvider.get());
    }

    /**
     * New FavouriteFacilityRepository on every call, each with its own RealmHolder from
     * createDatabaseRepository.
     */
    public FavouriteFacilityRepository createDatabaseRepository2() {
      return new FavouriteFacilityRepository(ContextFactory.proxyProvideContext(appModule), createDatabaseRepository());
    }

    /**
     * Builds the bookings cache over a new ReactiveCache from provideReactiveCache, so each
     * ParkingRepository gets its own ReactiveCache object.
     */
    public io.reactivecache2.Provider<java.util.List<BookingUiModel>> createCachedConfig() {
      return BookingsCacheFactory.provideBookingsCache(infrastructureModule, provideReactiveCache());
    }

    /**
     * No presenter method is wrapped in DoubleCheck. Every call asks the presenter module again
     * and passes a new ParkingRepository. The SwissPass repository, payment-method store, remote
     * config and selected-plate store are the shared scoped instances.
     */
    @Override
    public PaymentMethodsPresenter<PaymentMethodsView> providePaymentMethodsProvider() {
      return PaymentMethodsFactory.providePaymentMethodsPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), swissPassRepositoryProvider.get(), paymentMethodStoreProvider.get(), remoteConfigProvider.get(), selectedLicensePlateRepositoryProvider.get());
    }

    /**
     * Builds a complete new ParkingRepository on every call: a favourite-facility repository with
     * its own RealmHolder, a remote data source, a LocationProvider, a payment processor and a
     * bookings cache, plus the shared preferences and SwissPass repository. Every presenter method
     * except splash and update enforcer calls it.
     */
    @Override
    public ParkingRepository provideNetworkClient() {
      return new ParkingRepository(applicationSharedPreferencesProvider.get(), createDatabaseRepository2(), createRemoteDataSource(), createLocationRepository(), createPaymentRepository(), createCachedConfig(), swissPassRepositoryProvider.get());
    }

    /**
     * Returns the scoped store, the same instance the payment-methods, parking-pay, booking and
     * drawer menu presenters receive.
     */
    @Override
    public PaymentMethodStore providePaymentRepository() {
      return paymentMethodStoreProvider.get();
    }

    /**
     * The splash presenter gets no ParkingRepository, only the context, the remote config and the
     * SwissPass repository.
     */
    @Override
    public SplashPresenter<SplashView> provideSplashProvider() {
      return SplashPresenterFactory.provideSplashPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), remoteConfigProvider.get(), swissPassRepositoryProvider.get());
    }

    /**
     * Each call hands the database module a new RealmHolder. The parking-pay presenter, the drawer
     * menu presenter and any direct caller therefore never receive the same holder.
     */
    @Override
    public ParkingPaySessionRepository provideDataRepository() {
      return DataSourceFactory.provideDataSource(databaseModule, ContextFactory.proxyProvideContext(appModule), createDatabaseRepository(), swissPassRepositoryProvider.get());
    }

    /**
     * Takes the same three arguments as the splash presenter, with Object as its view type
     * parameter.
     */
    @Override
    public UpdateEnforcerPresenter<Object> provideUpdateEnforcerProvider() {
      return UpdateEnforcerFactory.provideUpdateEnforcer(presenterModule, ContextFactory.proxyProvideContext(appModule), remoteConfigProvider.get(), swissPassRepositoryProvider.get());
    }

    /**
     * Argument order differs from the booking presenters: here remote config comes before the
     * selected-plate store and SwissPass comes last. Each factory method defines its own order.
     */
    @Override
    public LicensePlatePresenter<LicensePlateView> provideLicensePlateProvider() {
      return LicensePlatePresenterFactory.provideLicensePlatePresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), remoteConfigProvider.get(), selectedLicensePlateRepositoryProvider.get(), swissPassRepositoryProvider.get());
    }

    /**
     * Unlike the location search presenter, this one receives no selected-plate store.
     */
    @Override
    public SearchFacilityPresenter provideFacilitySearchRepository() {
      return FacilityPresenterFactory.provideSearchFacilityPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), remoteConfigProvider.get(), swissPassRepositoryProvider.get());
    }

    @Override
    public ParkingPayBookingPresenter provideParkingPayProvider() {
      // Besides the drawer menu, this is the only presenter that receives a ParkingPaySessionRepository. Each
      // call builds a new one over a new RealmHolder.
      return ParkingPayPresenterFactory.provideParkingPayPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), swissPassRepositoryProvider.get(), paymentMethodStoreProvider.get(), selectedLicensePlateRepositoryProvider.get(), provideDataRepository(), remoteConfigProvider.get());
    }

    @Override
    public RefundConfirmationPresenter<RefundConfirmationView> provideRefundConfirmationProvider() {
      return RefundConfirmationFactory.provideRefundConfirmationPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), remoteConfigProvider.get(), swissPassRepositoryProvider.get(), selectedLicensePlateRepositoryProvider.get());
    }

    /**
     * Returns the one preferences instance that also backs the Realm configuration, both stores,
     * the migrations and every ParkingRepository.
     */
    @Override
    public ApplicationSharedPreferences providePreferencesStore() {
      return applicationSharedPreferencesProvider.get();
    }

    @Override
    public LicensePlateAddPresenter<LicensePlateAddView> provideLicensePlateAddProvider() {
      return LicensePlateAddPresenterFactory.provideLicensePlateAddPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), remoteConfigProvider.get(), swissPassRepositoryProvider.get());
    }

    /**
     * Returns the scoped runner; every call gives the same object, built on the first request.
     */
    @Override
    public ApplicationSharedPreferencesMigrationRunner providePreferencesMigration() {
      return applicationSharedPreferencesMigrationRunnerProvider.get();
    }

    @Override
    public BookingPresenter<BookingView> provideBookingProvider() {
      return BookingPresenterFactory.provideBookingPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), swissPassRepositoryProvider.get(), paymentMethodStoreProvider.get(), remoteConfigProvider.get(), selectedLicensePlateRepositoryProvider.get());
    }

    /**
     * Apart from the drawer menu, this is the only presenter that also receives the application
     * preferences directly.
     */
    @Override
    public BookingDetailPresenter<BookingDetailView> provideBookingDetailProvider() {
      return BookingDetailPresenterFactory.proxyProvideBookingDetailPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), applicationSharedPreferencesProvider.get(), remoteConfigProvider.get(), swissPassRepositoryProvider.get(), selectedLicensePlateRepositoryProvider.get());
    }

    /**
     * Besides its own ParkingRepository, it gets a separate new LocationProvider, a new
     * PermissionChecker and the single ConnectivityReceiver.
     */
    @Override
    public MainPresenter<MainView> provideMainProvider() {
      return MainPresenterFactory.provideMainPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), createLocationRepository(), createPermissionRepository(), connectivityReceiverProvider.get(), swissPassRepositoryProvider.get(), remoteConfigProvider.get(), selectedLicensePlateRepositoryProvider.get());
    }

    @Override
    public FacilityDetailPresenter<FacilityDetailView> provideFacilityDetailProvider() {
      return FacilityDetailPresenterFactory.provideFacilityDetailPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), remoteConfigProvider.get(), swissPassRepositoryProvider.get(), selectedLicensePlateRepositoryProvider.get());
    }

    @Override
    public SearchLocationPresenter provideLocationSearchRepository() {
      return SearchLocationFactory.provideSearchLocation(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), remoteConfigProvider.get(), swissPassRepositoryProvider.get(), selectedLicensePlateRepositoryProvider.get());
    }

    /**
     * Both methods below return component singletons, the same instances every presenter receives.
     */
    @Override
    public SwissPassRepository provideSwissPassService() {
      return swissPassRepositoryProvider.get();
    }

    @Override
    public RemoteConfig provideRemoteConfigStore() {
      return remoteConfigProvider.get();
    }

    @Override
    public FavouriteFacilitiesPresenter<FavouriteFacilitiesView> provideFavouriteFacilitiesProvider(
        ) {
      return FavouriteFacilitiesPresenterFactory.provideFavouriteFacilitiesPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), remoteConfigProvider.get(), swissPassRepositoryProvider.get(), selectedLicensePlateRepositoryProvider.get());
    }

    /**
     * The ReactiveCache passed here comes from its own provideReactiveCache call. It is a
     * different object from the one inside the ParkingRepository built for the same presenter.
     */
    @Override
    public DrawerMenuPresenter<DrawerMenuView> provideDrawerMenuProvider() {
      // This presenter takes the most dependencies. Besides the shared singletons, each call gives
      // it a new ParkingRepository, reactive cache and ParkingPaySessionRepository.
      return DrawerMenuPresenterFactory.provideDrawerMenuPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), swissPassRepositoryProvider.get(), userAgentProvider.get(), provideReactiveCache(), paymentMethodStoreProvider.get(), selectedLicensePlateRepositoryProvider.get(), applicationSharedPreferencesProvider.get(), provideDataRepository(), remoteConfigProvider.get());
    }

    @Override
    public RefundPresenter<RefundView> provideRefundProvider() {
      return RefundFactory.provideRefundPresenter(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), remoteConfigProvider.get(), swissPassRepositoryProvider.get(), selectedLicensePlateRepositoryProvider.get());
    }

    /**
     * Shares its argument list and order with the refund, refund-confirmation, facility-detail,
     * location-search and favourite-facilities presenters: context, ParkingRepository, remote
     * config, SwissPass, selected plate.
     */
    @Override
    public BookingOverviewPresenter<BookingOverviewView> provideBookingOverviewProvider() {
      return BookingOverviewFactory.provideBookingOverview(presenterModule, ContextFactory.proxyProvideContext(appModule), provideNetworkClient(), remoteConfigProvider.get(), swissPassRepositoryProvider.get(), selectedLicensePlateRepositoryProvider.get());
    }
  }
}
