/*
 * Builds the presenter for each screen by calling its implementation's constructor with the
 * dependencies handed in, so every call returns a new presenter; the class keeps no fields or
 * cache of its own. The methods have package access, so only code in this package, such as
 * BookingDetailPresenterFactory, can call them, and it must supply every argument. Every method
 * takes a Context, a RemoteConfig and a SwissPassRepository, and all but the splash and update
 * enforcer presenters also take the ParkingRepository. Parameter order and constructor order do
 * not always agree, so compare both lists before editing either one.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.ParkingPaySessionRepository;
import ch.sbb.prail2.client.android.data.location.LocationProvider;
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.permission.PermissionChecker;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.receiver.ConnectivityReceiver;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.booking.BookingPresenter;
import ch.sbb.prail2.client.android.ui.booking.BookingPresenterImpl;
import ch.sbb.prail2.client.android.ui.booking.BookingView;
import ch.sbb.prail2.client.android.ui.booking.parkingpay.ParkingPayBookingPresenter;
import ch.sbb.prail2.client.android.ui.booking.parkingpay.ParkingPayBookingPresenterImpl;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailPresenter;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailPresenterImpl;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailView;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewPresenter;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewPresenterImpl;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewView;
import ch.sbb.prail2.client.android.ui.drawermenu.DrawerMenuPresenter;
import ch.sbb.prail2.client.android.ui.drawermenu.DrawerMenuPresenterImpl;
import ch.sbb.prail2.client.android.ui.drawermenu.DrawerMenuView;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailPresenter;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailPresenterImpl;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailView;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesPresenter;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesPresenterImpl;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesView;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlatePresenter;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlatePresenterImpl;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlateView;
import ch.sbb.prail2.client.android.ui.licenseplateadd.LicensePlateAddPresenter;
import ch.sbb.prail2.client.android.ui.licenseplateadd.LicensePlateAddPresenterImpl;
import ch.sbb.prail2.client.android.ui.licenseplateadd.LicensePlateAddView;
import ch.sbb.prail2.client.android.ui.main.MainPresenter;
import ch.sbb.prail2.client.android.ui.main.MainPresenterImpl;
import ch.sbb.prail2.client.android.ui.main.MainView;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsPresenter;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsPresenterImpl;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsView;
import ch.sbb.prail2.client.android.ui.refund.RefundPresenter;
import ch.sbb.prail2.client.android.ui.refund.RefundPresenterImpl;
import ch.sbb.prail2.client.android.ui.refund.RefundView;
import ch.sbb.prail2.client.android.ui.refundConfirmation.RefundConfirmationPresenter;
import ch.sbb.prail2.client.android.ui.refundConfirmation.RefundConfirmationPresenterImpl;
import ch.sbb.prail2.client.android.ui.refundConfirmation.RefundConfirmationView;
import ch.sbb.prail2.client.android.ui.search.facility.SearchFacilityPresenter;
import ch.sbb.prail2.client.android.ui.search.facility.SearchFacilityPresenterImpl;
import ch.sbb.prail2.client.android.ui.search.location.SearchLocationPresenter;
import ch.sbb.prail2.client.android.ui.search.location.SearchLocationPresenterImpl;
import ch.sbb.prail2.client.android.ui.splash.SplashPresenter;
import ch.sbb.prail2.client.android.ui.splash.SplashPresenterImpl;
import ch.sbb.prail2.client.android.ui.splash.SplashView;
import ch.sbb.prail2.client.android.ui.updateenforcer.UpdateEnforcerPresenter;
import ch.sbb.prail2.client.android.ui.updateenforcer.UpdateEnforcerPresenterImpl;

import io.reactivecache2.ReactiveCache;

/**
 * Provides the presenters of the screens.
 */
public class PresenterModule {

	/**
	 * Its caller here, BookingDetailPresenterFactory.proxyProvideBookingDetailPresenter, passes
	 * the six values in this same order. Apart from the drawer menu, this is the only presenter
	 * given ApplicationSharedPreferences. The parameters reach the constructor unchanged and in
	 * the same order, so a new dependency has to be added to this list, to the constructor and to
	 * that factory together.
	 */
	BookingDetailPresenter<BookingDetailView> provideBookingDetailPresenter(Context context,
																				   ParkingRepository parkingRepository,
																				   ApplicationSharedPreferences applicationSharedPreferences,
																				   RemoteConfig remoteConfig,
																				   SwissPassRepository swissPassRepository,
																				   SelectedLicensePlateRepository selectedLicensePlateRepository) {
		return new BookingDetailPresenterImpl(context, parkingRepository, applicationSharedPreferences, remoteConfig, swissPassRepository, selectedLicensePlateRepository);
	}

	/**
	 * Context, ParkingRepository, RemoteConfig, SwissPassRepository and
	 * SelectedLicensePlateRepository, in that order, is also the list that goes, in the same
	 * order, into the facility detail, favourite facilities, refund, refund confirmation and
	 * search location presenters, so adding a dependency to all of them means six matching edits.
	 */
	BookingOverviewPresenter<BookingOverviewView> provideBookingOverviewPresenter(Context context,
																						 ParkingRepository parkingRepository,
																						 RemoteConfig remoteConfig,
																						 SwissPassRepository swissPassRepository,
																						 SelectedLicensePlateRepository selectedLicensePlateRepository) {
		return new BookingOverviewPresenterImpl(context, parkingRepository, remoteConfig, swissPassRepository, selectedLicensePlateRepository);
	}

	/**
	 * Takes the same six dependencies, in the same order, as providePaymentMethodsPresenter, but
	 * the constructor call swaps the last two and hands over selectedLicensePlateRepository before
	 * remoteConfig; keep that swap if the parameter list changes.
	 */
	BookingPresenter<BookingView> provideBookingPresenter(Context context,
																 ParkingRepository parkingRepository,
																 SwissPassRepository swissPassRepository,
																 PaymentMethodStore paymentMethodStore,
																 RemoteConfig remoteConfig,
																 SelectedLicensePlateRepository selectedLicensePlateRepository) {
		return new BookingPresenterImpl(context, parkingRepository, swissPassRepository, paymentMethodStore, selectedLicensePlateRepository, remoteConfig);
	}

	/**
	 * This presenter takes the most dependencies here, among them a plain String cache key and a
	 * ReactiveCache. paymentOptionsRepository is a ParkingPaySessionRepository. Arguments go to the
	 * constructor in the same order, so add or remove one in both lists together.
	 */
	DrawerMenuPresenter<DrawerMenuView> provideDrawerMenuPresenter(Context context,
																		  ParkingRepository parkingRepository,
																		  SwissPassRepository swissPassRepository,
																		  String realmCacheKey,
																		  ReactiveCache reactiveCache,
																		  PaymentMethodStore paymentMethodStore,
																		  SelectedLicensePlateRepository selectedLicensePlateRepository,
																		  ApplicationSharedPreferences applicationSharedPreferences,
																		  ParkingPaySessionRepository paymentOptionsRepository,
																		  RemoteConfig remoteConfig) {
		// The cache key and the ReactiveCache are only handed on and never read here, so what they
		// refer to is up to DrawerMenuPresenterImpl and to whoever supplies them.
		return new DrawerMenuPresenterImpl(context, parkingRepository, swissPassRepository, realmCacheKey, reactiveCache, paymentMethodStore, selectedLicensePlateRepository, applicationSharedPreferences, paymentOptionsRepository,remoteConfig);
	}

	/**
	 * Shares its parameter list and constructor order with provideBookingOverviewPresenter; only
	 * the implementation class differs.
	 */
	FacilityDetailPresenter<FacilityDetailView> provideFacilityDetailPresenter(Context context,
																					 ParkingRepository parkingRepository,
																					 RemoteConfig remoteConfig,
																					 SwissPassRepository swissPassRepository,
																					 SelectedLicensePlateRepository selectedLicensePlateRepository) {
		return new FacilityDetailPresenterImpl(context, parkingRepository, remoteConfig, swissPassRepository, selectedLicensePlateRepository);
	}

	/**
	 * Takes the same five dependencies as the facility detail presenter and forwards them, in
	 * declared order, to a new FavouriteFacilitiesPresenterImpl.
	 */
	FavouriteFacilitiesPresenter<FavouriteFacilitiesView> provideFavouriteFacilitiesPresenter(Context context,
																									 ParkingRepository parkingRepository,
																									 RemoteConfig remoteConfig,
																									 SwissPassRepository swissPassRepository,
																									 SelectedLicensePlateRepository selectedLicensePlateRepository) {
		return new FavouriteFacilitiesPresenterImpl(context, parkingRepository, remoteConfig, swissPassRepository, selectedLicensePlateRepository);
	}

	/**
	 * Gets no SelectedLicensePlateRepository, unlike the license plate list presenter; its four
	 * arguments match provideSearchFacilityPresenter in type and order.
	 */
	LicensePlateAddPresenter<LicensePlateAddView> provideLicensePlateAddPresenter(Context context,
																						 ParkingRepository parkingRepository,
																						 RemoteConfig remoteConfig,
																						 SwissPassRepository swissPassRepository) {
		return new LicensePlateAddPresenterImpl(context, parkingRepository, remoteConfig, swissPassRepository);
	}

	/**
	 * Here SelectedLicensePlateRepository comes before SwissPassRepository, the reverse of the
	 * refund and facility presenters. The constructor follows this method's own order, so
	 * arguments copied from a neighbouring method would land in the wrong positions.
	 */
	LicensePlatePresenter<LicensePlateView> provideLicensePlatePresenter(Context context,
																				ParkingRepository parkingRepository,
																				RemoteConfig remoteConfig,
																				SelectedLicensePlateRepository selectedLicensePlateRepository,
																				SwissPassRepository swissPassRepository) {
		return new LicensePlatePresenterImpl(context, parkingRepository, remoteConfig, selectedLicensePlateRepository, swissPassRepository);
	}

	/**
	 * This is the only presenter given LocationProvider, PermissionChecker and
	 * ConnectivityReceiver; all eight arguments reach MainPresenterImpl in the order declared
	 * here.
	 */
	MainPresenter<MainView> provideMainPresenter(Context context,
														ParkingRepository parkingRepository,
														LocationProvider locationProvider,
														PermissionChecker permissionChecker,
														ConnectivityReceiver connectivityReceiver,
														SwissPassRepository swissPassRepository,
														RemoteConfig remoteConfig,
														SelectedLicensePlateRepository selectedLicensePlateRepository) {
		return new MainPresenterImpl(context, parkingRepository, locationProvider, permissionChecker, connectivityReceiver, swissPassRepository, remoteConfig, selectedLicensePlateRepository);
	}

	/**
	 * Declared without a view type argument. The constructor order differs from the parameter
	 * order: it receives context, parkingRepository, selectedLicensePlateRepository,
	 * paymentMethodStore, paymentOptionRepository, remoteConfig, and swissPassRepository last.
	 * paymentOptionRepository is a ParkingPaySessionRepository, the same type the drawer menu
	 * gets.
	 */
	ParkingPayBookingPresenter provideParkingPayBookingPresenter(Context context,
																									ParkingRepository parkingRepository,
																									SwissPassRepository swissPassRepository,
																									PaymentMethodStore paymentMethodStore,
																									SelectedLicensePlateRepository selectedLicensePlateRepository,
																									ParkingPaySessionRepository paymentOptionRepository,
																									RemoteConfig remoteConfig) {
		return new ParkingPayBookingPresenterImpl(context, parkingRepository, selectedLicensePlateRepository, paymentMethodStore, paymentOptionRepository, remoteConfig, swissPassRepository);
	}

	/**
	 * Unlike provideBookingPresenter, which takes the same list, this method passes remoteConfig
	 * before selectedLicensePlateRepository, exactly as declared.
	 */
	PaymentMethodsPresenter<PaymentMethodsView> providePaymentMethodsPresenter(Context context,
																					  ParkingRepository parkingRepository,
																					  SwissPassRepository swissPassRepository,
																					  PaymentMethodStore paymentMethodStore,
																					  RemoteConfig remoteConfig,
																					  SelectedLicensePlateRepository selectedLicensePlateRepository) {
		return new PaymentMethodsPresenterImpl(context, parkingRepository, swissPassRepository, paymentMethodStore, remoteConfig, selectedLicensePlateRepository);
	}

	/**
	 * Forwards the shared five-dependency list unchanged; provideBookingOverviewPresenter names
	 * the other methods that take it.
	 */
	RefundConfirmationPresenter<RefundConfirmationView> provideRefundConfirmationPresenter(Context context,
                                                                                                 ParkingRepository parkingRepository,
                                                                                                 RemoteConfig remoteConfig,
                                                                                                 SwissPassRepository swissPassRepository,
                                                                                                 SelectedLicensePlateRepository selectedLicensePlateRepository) {
		return new RefundConfirmationPresenterImpl(context, parkingRepository, remoteConfig, swissPassRepository, selectedLicensePlateRepository);
	}

    /**
     * Takes the same list, in the same order, as the refund confirmation presenter; each call
     * builds a separate RefundPresenterImpl, so the two screens never share a presenter instance
     * from here.
     */
    RefundPresenter<RefundView> provideRefundPresenter(Context context,
                                                              ParkingRepository parkingRepository,
                                                              RemoteConfig remoteConfig,
                                                              SwissPassRepository swissPassRepository,
                                                              SelectedLicensePlateRepository selectedLicensePlateRepository) {
        return new RefundPresenterImpl(context, parkingRepository, remoteConfig, swissPassRepository, selectedLicensePlateRepository);
    }

	/**
	 * Declared without a view type argument and given no SelectedLicensePlateRepository; the four
	 * arguments pass straight through.
	 */
	SearchFacilityPresenter provideSearchFacilityPresenter(Context context,
																  ParkingRepository parkingRepository,
																  RemoteConfig remoteConfig,
																  SwissPassRepository swissPassRepository) {
		return new SearchFacilityPresenterImpl(context, parkingRepository, remoteConfig, swissPassRepository);
	}

	/**
	 * Also declared without a view type argument, but unlike the facility search it does receive
	 * SelectedLicensePlateRepository, last in the list.
	 */
	SearchLocationPresenter provideSearchLocationPresenter(Context context,
																  ParkingRepository parkingRepository,
																  RemoteConfig remoteConfig,
																  SwissPassRepository swissPassRepository,
																  SelectedLicensePlateRepository selectedLicensePlateRepository) {
		return new SearchLocationPresenterImpl(context, parkingRepository, remoteConfig, swissPassRepository, selectedLicensePlateRepository);
	}

	/**
	 * One of two presenters with no ParkingRepository; it gets only Context, RemoteConfig and
	 * SwissPassRepository, in that order.
	 */
	SplashPresenter<SplashView> provideSplashPresenter(Context context,
															  RemoteConfig remoteConfig,
															  SwissPassRepository swissPassRepository) {
		return new SplashPresenterImpl(context, remoteConfig, swissPassRepository);
	}

	/**
	 * Takes the same three dependencies as the splash presenter; the returned presenter is typed
	 * with Object as its view parameter.
	 */
	UpdateEnforcerPresenter<Object> provideUpdateEnforcerPresenter(Context context,
																		  RemoteConfig remoteConfig,
																		  SwissPassRepository swissPassRepository) {
		return new UpdateEnforcerPresenterImpl(context, remoteConfig, swissPassRepository);
	}

}
