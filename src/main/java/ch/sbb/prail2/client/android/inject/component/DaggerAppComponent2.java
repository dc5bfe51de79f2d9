/*
 * Wires app-wide dependencies into screens. A builder takes an AppDependencies instance and builds
 * an AppComponentImpl, which acts as a UiComponentBuilder and creates one ActivityComponentImpl
 * per ActivityModule. Each public inject method of the activity-level component forwards to a
 * private helper. That helper asks AppDependencies for one or more objects and hands them to a
 * static binder or injector class for the target fragment or activity. Nothing is cached: every
 * injection call fetches its values from AppDependencies again, and the license plate repository
 * is built anew each time. Callers must go builder, setAppComponent, build, createUiComponent,
 * then inject, in that order.
 */
package ch.sbb.prail2.client.android.inject.component;

import ch.sbb.prail2.client.android.inject.module.ActivityModule;
import ch.sbb.prail2.client.android.ui.booking.BookingFragment;
import ch.sbb.prail2.client.android.ui.booking.BookingFragmentBinder;
import ch.sbb.prail2.client.android.ui.booking.parkingpay.ParkingPayBookingFragment;
import ch.sbb.prail2.client.android.ui.booking.parkingpay.ParkingPayPresenterBinder;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailFragment;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailFragmentBinder;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewFragment;
import ch.sbb.prail2.client.android.ui.bookingoverview.FragmentPresenterBinder;
import ch.sbb.prail2.client.android.ui.drawermenu.DrawerMenuFragmentView;
import ch.sbb.prail2.client.android.ui.drawermenu.DrawerMenuFragmentViewInjector;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailFragment;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailFragmentInjector;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesFragment;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesFragmentInjector;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlateFragment;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlateFragmentInjector;
import ch.sbb.prail2.client.android.ui.licenseplateadd.LicensePlateAddFragment;
import ch.sbb.prail2.client.android.ui.licenseplateadd.LicensePlateAddInjector;
import ch.sbb.prail2.client.android.ui.main.MainFragment;
import ch.sbb.prail2.client.android.ui.main.MainFragmentInjector;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsFragment;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsFragmentBinder;
import ch.sbb.prail2.client.android.ui.refund.RefundFragment;
import ch.sbb.prail2.client.android.ui.refund.RefundPresenterBinder;
import ch.sbb.prail2.client.android.ui.refundConfirmation.RefundConfirmationFragment;
import ch.sbb.prail2.client.android.ui.refundConfirmation.RefundConfirmationPresenterBinder;
import ch.sbb.prail2.client.android.ui.search.facility.FacilitySearchPresenterBinder;
import ch.sbb.prail2.client.android.ui.search.facility.SearchFacilityFragment;
import ch.sbb.prail2.client.android.ui.search.location.LocationSearchPresenterBinder;
import ch.sbb.prail2.client.android.ui.search.location.SearchLocationFragment;
import ch.sbb.prail2.client.android.ui.splash.SplashFragment;
import ch.sbb.prail2.client.android.ui.splash.SplashFragmentPresenterBinder;
import ch.sbb.prail2.client.android.ui.updateenforcer.UpdateEnforcerFragment;
import ch.sbb.prail2.client.android.ui.updateenforcer.UpdateEnforcerPresenterBinder;
import ch.sbb.prail2.client.android.ui.webview.ParkingPayWebViewFragment;
import ch.sbb.prail2.client.android.ui.webview.WebViewActivity;
import ch.sbb.prail2.client.android.ui.webview.WebViewActivityBinder;
import ch.sbb.prail2.client.android.ui.webview.WebViewDataBinder;
import dagger.internal.Preconditions;

/**
 * Static entry point whose own instances carry no state; all wiring lives in the nested classes.
 */
public final class DaggerAppComponent2 {

    /**
     * Returns a new builder on each call, so separate callers never share a half-configured
     * builder.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Collects the single required AppDependencies before the component chain can be built; its
     * private constructor leaves builder() as the only way to get one from outside.
     */
    public static final class AppComponentBuilder {
        /**
         * Stays null until setAppComponent is called, and build() refuses to proceed while it is
         * null.
         */
        private AppDependencies appComponent;

        private AppComponentBuilder() {
        }

        /**
         * Dagger's checkNotNull throws a NullPointerException on null, so a bad argument fails
         * here rather than at build time. Calling this again replaces the earlier value.
         */
        public AppComponentBuilder setAppComponent(AppDependencies appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Returns a UiComponentBuilder, not a finished component: callers still have to call
         * createUiComponent with an ActivityModule before anything can be injected.
         */
        public UiComponentBuilder build() {
            // Throws IllegalStateException naming AppDependencies if setAppComponent was never
            // called.
            Preconditions.checkBuilderRequirement(appComponent, AppDependencies.class);
            return new AppComponentImpl(appComponent);
        }
    }

    /**
     * App-level stage that owns the AppDependencies. Every ActivityComponentImpl it creates holds
     * a reference to this instance and therefore reaches the same dependencies.
     */
    private static final class AppComponentImpl implements UiComponentBuilder {
        private final AppComponentImpl self = this;
        private final AppDependencies appComponent;

        /**
         * Null-checks the module, then returns a new activity component linked to this one; each
         * call yields a distinct component.
         */
        @Override
        public UiComponent createUiComponent(ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            return new ActivityComponentImpl(self, activityModule);
        }

        /**
         * Stores the dependencies the builder already checked, so no further null check happens
         * here.
         */
        private AppComponentImpl(AppDependencies appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Static accessor the activity component uses to reach the shared AppDependencies through
         * its parent reference.
         */
        static AppDependencies getAppComponent(AppComponentImpl appComponentImpl) {
            return appComponentImpl.appComponent;
        }
    }

    /**
     * Activity-level component. Each public inject method delegates to a private helper, which
     * pulls values from the parent's AppDependencies, null-checks them and writes them into the
     * target through its binder or injector class.
     */
    private static final class ActivityComponentImpl implements UiComponent {
        private final ActivityComponentImpl self = this;
        /**
         * Parent component; it is the only route to AppDependencies for every helper below.
         */
        private final AppComponentImpl componentImpl;

        /**
         * checkNotNullFromComponent throws a NullPointerException if provideLicensePlateProvider
         * returns null, so a missing presenter makes the injection fail instead of leaving the
         * fragment without one. The other single-presenter helpers below behave the same way with
         * their own provider methods.
         */
        private LicensePlateFragment injectLicensePlate(LicensePlateFragment licensePlateFragment) {
            LicensePlateFragmentInjector.setPresenter(licensePlateFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideLicensePlateProvider()));
            return licensePlateFragment;
        }

        /**
         * The suffix keeps this helper apart from the public injectMainFragment, which has the
         * same parameter type and calls it.
         */
        private MainFragment injectMainFragment2(MainFragment mainFragment) {
            MainFragmentInjector.injectPresenter(mainFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideMainProvider()));
            return mainFragment;
        }

        /**
         * The parking pay booking fragment gets only its presenter; the web view fragment shown
         * next receives the other parking pay values.
         */
        private ParkingPayBookingFragment injectParkingPay(ParkingPayBookingFragment parkingPayBookingFragment) {
            ParkingPayPresenterBinder.setPresenter(parkingPayBookingFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideParkingPayProvider()));
            return parkingPayBookingFragment;
        }

        /**
         * Sets three values in order: session data from the data repository, trip data from the
         * network client, and the selected license plate. If either of the first two provider
         * calls returns null, it throws at that step, so later values are not set.
         */
        private ParkingPayWebViewFragment injectWebViewFragment2(ParkingPayWebViewFragment parkingPayWebViewFragment) {
            WebViewDataBinder.setSessionData(parkingPayWebViewFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideDataRepository()));
            WebViewDataBinder.setTripData(parkingPayWebViewFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideNetworkClient()));
            // The repository is freshly constructed rather than fetched, so it gets no null check
            // here. A WebViewActivity injected by this component receives a different instance.
            WebViewDataBinder.setLicensePlate(parkingPayWebViewFragment, getSelectedLicensePlateRepository());
            return parkingPayWebViewFragment;
        }

        private PaymentMethodsFragment injectPaymentMethods(PaymentMethodsFragment paymentMethodsFragment) {
            PaymentMethodsFragmentBinder.setPresenter(paymentMethodsFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).providePaymentMethodsProvider()));
            return paymentMethodsFragment;
        }

        private RefundConfirmationFragment injectRefundConfirmation(RefundConfirmationFragment refundConfirmationFragment) {
            RefundConfirmationPresenterBinder.setPresenter(refundConfirmationFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideRefundConfirmationProvider()));
            return refundConfirmationFragment;
        }

        private RefundFragment injectRefund(RefundFragment refundFragment) {
            RefundPresenterBinder.setPresenter(refundFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideRefundProvider()));
            return refundFragment;
        }

        /**
         * The presenter passed in is whatever provideFacilitySearchRepository returns, and it is
         * null-checked like the other presenters.
         */
        private SearchFacilityFragment injectFacilitySearch(SearchFacilityFragment searchFacilityFragment) {
            FacilitySearchPresenterBinder.setPresenter(searchFacilityFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideFacilitySearchRepository()));
            return searchFacilityFragment;
        }

        private SearchLocationFragment injectLocationSearch(SearchLocationFragment searchLocationFragment) {
            LocationSearchPresenterBinder.setPresenter(searchLocationFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideLocationSearchRepository()));
            return searchLocationFragment;
        }

        private SplashFragment injectSplash(SplashFragment splashFragment) {
            SplashFragmentPresenterBinder.setPresenter(splashFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideSplashProvider()));
            return splashFragment;
        }

        private UpdateEnforcerFragment injectUpdateEnforcer(UpdateEnforcerFragment updateEnforcerFragment) {
            UpdateEnforcerPresenterBinder.setPresenter(updateEnforcerFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideUpdateEnforcerProvider()));
            return updateEnforcerFragment;
        }

        /**
         * The activity receives only the license plate repository, built the same way as for the
         * parking pay web view fragment.
         */
        private WebViewActivity injectWebViewActivity2(WebViewActivity webViewActivity) {
            WebViewActivityBinder.setLicensePlateRepository(webViewActivity, getSelectedLicensePlateRepository());
            return webViewActivity;
        }

        /**
         * Builds a new repository around the preferences store on every call. The store is
         * null-checked first, so a null store throws before any construction.
         */
        private ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository getSelectedLicensePlateRepository() {
            return new ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository(Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).providePreferencesStore()));
        }

        /**
         * Public inject methods ignore the helper's return value, which is the same target object
         * that was passed in.
         */
        @Override
        public void injectLicensePlateFragment(LicensePlateFragment licensePlateFragment) {
            injectLicensePlate(licensePlateFragment);
        }

        @Override
        public void injectUpdateEnforcerView(UpdateEnforcerFragment updateEnforcerFragment) {
            injectUpdateEnforcer(updateEnforcerFragment);
        }

        @Override
        public void injectParkingPayView(ParkingPayBookingFragment parkingPayBookingFragment) {
            injectParkingPay(parkingPayBookingFragment);
        }

        @Override
        public void injectPaymentMethodsFragment(PaymentMethodsFragment paymentMethodsFragment) {
            injectPaymentMethods(paymentMethodsFragment);
        }

        @Override
        public void injectLocationSearchView(SearchLocationFragment searchLocationFragment) {
            injectLocationSearch(searchLocationFragment);
        }

        /**
         * Routes to the one helper that sets several values instead of a single presenter.
         */
        @Override
        public void injectWebViewFragment(ParkingPayWebViewFragment parkingPayWebViewFragment) {
            injectWebViewFragment2(parkingPayWebViewFragment);
        }

        @Override
        public void injectRefundConfirmationFragment(RefundConfirmationFragment refundConfirmationFragment) {
            injectRefundConfirmation(refundConfirmationFragment);
        }

        @Override
        public void injectSplashView(SplashFragment splashFragment) {
            injectSplash(splashFragment);
        }

        @Override
        public void injectFacilitySearchView(SearchFacilityFragment searchFacilityFragment) {
            injectFacilitySearch(searchFacilityFragment);
        }

        @Override
        public void injectLicensePlateAddFragment(LicensePlateAddFragment licensePlateAddFragment) {
            injectLicensePlateAdd(licensePlateAddFragment);
        }

        @Override
        public void injectBookingFragment(BookingFragment bookingFragment) {
            injectBooking(bookingFragment);
        }

        /**
         * Uses the same single-presenter pattern: one provider call, one null check, one binder
         * call.
         */
        private BookingDetailFragment injectBookingDetail(BookingDetailFragment bookingDetailFragment) {
            BookingDetailFragmentBinder.setPresenter(bookingDetailFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideBookingDetailProvider()));
            return bookingDetailFragment;
        }

        private BookingFragment injectBooking(BookingFragment bookingFragment) {
            BookingFragmentBinder.injectPresenter(bookingFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideBookingProvider()));
            return bookingFragment;
        }

        /**
         * Uses the FragmentPresenterBinder from the booking overview package, not a binder named
         * after the fragment.
         */
        private BookingOverviewFragment injectBookingOverview(BookingOverviewFragment bookingOverviewFragment) {
            FragmentPresenterBinder.setPresenter(bookingOverviewFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideBookingOverviewProvider()));
            return bookingOverviewFragment;
        }

        private DrawerMenuFragmentView injectDrawerMenu(DrawerMenuFragmentView drawerMenuFragmentView) {
            DrawerMenuFragmentViewInjector.injectPresenter(drawerMenuFragmentView, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideDrawerMenuProvider()));
            return drawerMenuFragmentView;
        }

        private FacilityDetailFragment injectFacilityDetail(FacilityDetailFragment facilityDetailFragment) {
            FacilityDetailFragmentInjector.injectPresenter(facilityDetailFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideFacilityDetailProvider()));
            return facilityDetailFragment;
        }

        private FavouriteFacilitiesFragment injectFavouriteFacilities(FavouriteFacilitiesFragment favouriteFacilitiesFragment) {
            FavouriteFacilitiesFragmentInjector.setPresenter(favouriteFacilitiesFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideFavouriteFacilitiesProvider()));
            return favouriteFacilitiesFragment;
        }

        private LicensePlateAddFragment injectLicensePlateAdd(LicensePlateAddFragment licensePlateAddFragment) {
            LicensePlateAddInjector.injectPresenter(licensePlateAddFragment, Preconditions.checkNotNullFromComponent(AppComponentImpl.getAppComponent(componentImpl).provideLicensePlateAddProvider()));
            return licensePlateAddFragment;
        }

        /**
         * Calling any public inject method again on the same target asks AppDependencies again and
         * passes the new result to the binder.
         */
        @Override
        public void injectMainFragment(MainFragment mainFragment) {
            injectMainFragment2(mainFragment);
        }

        @Override
        public void injectBookingOverviewFragment(BookingOverviewFragment bookingOverviewFragment) {
            injectBookingOverview(bookingOverviewFragment);
        }

        @Override
        public void injectFavouriteFacilitiesFragment(FavouriteFacilitiesFragment favouriteFacilitiesFragment) {
            injectFavouriteFacilities(favouriteFacilitiesFragment);
        }

        @Override
        public void injectRefundFragment(RefundFragment refundFragment) {
            injectRefund(refundFragment);
        }

        @Override
        public void injectFacilityDetailFragment(FacilityDetailFragment facilityDetailFragment) {
            injectFacilityDetail(facilityDetailFragment);
        }

        @Override
        public void injectBookingDetailFragment(BookingDetailFragment bookingDetailFragment) {
            injectBookingDetail(bookingDetailFragment);
        }

        @Override
        public void injectDrawerMenuFragmentView(DrawerMenuFragmentView drawerMenuFragmentView) {
            injectDrawerMenu(drawerMenuFragmentView);
        }

        @Override
        public void injectWebViewActivity(WebViewActivity activity) {
            injectWebViewActivity2(activity);
        }

        /**
         * Links this component to its parent so every helper can reach AppDependencies through it.
         */
        private ActivityComponentImpl(AppComponentImpl componentImpl, ActivityModule activityModule) {
            this.componentImpl = componentImpl;
        }
    }
}
