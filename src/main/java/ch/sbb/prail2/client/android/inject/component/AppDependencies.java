/*
 * Declares accessors for the objects the rest of the app obtains from one place: data
 * repositories, the preferences store with its migration runner, remote configuration, the
 * SwissPass repository and one presenter per screen. Most presenters are returned typed to the
 * view interface they drive, so a caller gets a presenter already matched at compile time to its
 * view. Several method names speak of a provider, client, service or store while the declared
 * return type is a presenter or repository; callers receive the declared return type.
 */
package ch.sbb.prail2.client.android.inject.component;

import ch.sbb.prail2.client.android.data.ParkingPaySessionRepository;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigrationRunner;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.booking.BookingPresenter;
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

/**
 * Component exposing the application-wide dependencies.
 */
public interface AppDependencies {

    /**
     * Returns the presenter itself, bound to PaymentMethodsView, not a separate provider object.
     */
    PaymentMethodsPresenter<PaymentMethodsView> providePaymentMethodsProvider();

    /**
     * Callers get a ParkingRepository here, whatever the client wording of the name.
     */
    ParkingRepository provideNetworkClient();

    /**
     * Yields the PaymentMethodStore; the repository wording in the name does not change the type.
     */
    PaymentMethodStore providePaymentRepository();

    SplashPresenter<SplashView> provideSplashProvider();

    /**
     * Returns the ParkingPay session repository, not a general data repository type.
     */
    ParkingPaySessionRepository provideDataRepository();

    /**
     * The view type argument is Object, so this presenter accepts any view, unlike the presenters
     * bound to a specific view interface.
     */
    UpdateEnforcerPresenter<Object> provideUpdateEnforcerProvider();

    LicensePlatePresenter<LicensePlateView> provideLicensePlateProvider();

    /**
     * Returns the facility search presenter, with no view type argument, despite the repository
     * wording.
     */
    SearchFacilityPresenter provideFacilitySearchRepository();

    /**
     * Declared without a view type argument, like the two search presenters.
     */
    ParkingPayBookingPresenter provideParkingPayProvider();

    RefundConfirmationPresenter<RefundConfirmationView> provideRefundConfirmationProvider();

    /**
     * Paired with the migration runner below; both can be taken from the same component.
     */
    ApplicationSharedPreferences providePreferencesStore();

    LicensePlateAddPresenter<LicensePlateAddView> provideLicensePlateAddProvider();

    ApplicationSharedPreferencesMigrationRunner providePreferencesMigration();

    BookingPresenter<BookingView> provideBookingProvider();

    BookingDetailPresenter<BookingDetailView> provideBookingDetailProvider();

    MainPresenter<MainView> provideMainProvider();

    FacilityDetailPresenter<FacilityDetailView> provideFacilityDetailProvider();

    /**
     * Returns the location search presenter, with no view type argument.
     */
    SearchLocationPresenter provideLocationSearchRepository();

    SwissPassRepository provideSwissPassService();

    /**
     * The remote configuration object, declared as RemoteConfig rather than a store type.
     */
    RemoteConfig provideRemoteConfigStore ();

    FavouriteFacilitiesPresenter<FavouriteFacilitiesView> provideFavouriteFacilitiesProvider();

    DrawerMenuPresenter<DrawerMenuView> provideDrawerMenuProvider();

    RefundPresenter<RefundView> provideRefundProvider();

    BookingOverviewPresenter<BookingOverviewView> provideBookingOverviewProvider();

}
