/*
 * Fills in the dependencies of already existing screen objects rather than constructing them. Each
 * method takes one screen instance, mostly fragments plus DrawerMenuFragmentView and
 * WebViewActivity, and returns nothing, so its only effect is on the object passed in. A
 * maintainer adding a screen adds one method here taking that screen's concrete class, since the
 * parameter type decides which object the method accepts.
 */
package ch.sbb.prail2.client.android.inject.component;

import ch.sbb.prail2.client.android.ui.booking.BookingFragment;
import ch.sbb.prail2.client.android.ui.booking.parkingpay.ParkingPayBookingFragment;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailFragment;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewFragment;
import ch.sbb.prail2.client.android.ui.drawermenu.DrawerMenuFragmentView;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailFragment;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesFragment;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlateFragment;
import ch.sbb.prail2.client.android.ui.licenseplateadd.LicensePlateAddFragment;
import ch.sbb.prail2.client.android.ui.main.MainFragment;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsFragment;
import ch.sbb.prail2.client.android.ui.refund.RefundFragment;
import ch.sbb.prail2.client.android.ui.refundConfirmation.RefundConfirmationFragment;
import ch.sbb.prail2.client.android.ui.search.facility.SearchFacilityFragment;
import ch.sbb.prail2.client.android.ui.search.location.SearchLocationFragment;
import ch.sbb.prail2.client.android.ui.splash.SplashFragment;
import ch.sbb.prail2.client.android.ui.updateenforcer.UpdateEnforcerFragment;
import ch.sbb.prail2.client.android.ui.webview.ParkingPayWebViewFragment;
import ch.sbb.prail2.client.android.ui.webview.WebViewActivity;

/**
 * Component for ui classes. Used to inject all presentation layers to ui classes. The component has to be
 * constructed using the {@link UiComponentBuilder#createUiComponent} method.
 */
public interface UiComponent {

    void injectLicensePlateFragment (LicensePlateFragment licensePlateFragment);

    /**
     * Pairs by name with UpdateEnforcerPresenter<Object> in AppDependencies, the presenter whose
     * view type is Object.
     */
    void injectUpdateEnforcerView (UpdateEnforcerFragment updateEnforcerFragment);

    /**
     * Takes ParkingPayBookingFragment, matching the ParkingPayBookingPresenter type listed in
     * AppDependencies.
     */
    void injectParkingPayView (ParkingPayBookingFragment parkingPayFragment);

    void injectPaymentMethodsFragment (PaymentMethodsFragment paymentMethodsFragment);

    /**
     * Takes the location search fragment, whose presenter type in AppDependencies is
     * SearchLocationPresenter.
     */
    void injectLocationSearchView (SearchLocationFragment searchLocationFragment);

    /**
     * Accepts ParkingPayWebViewFragment specifically, not any web view fragment, despite the
     * general method name.
     */
    void injectWebViewFragment (ParkingPayWebViewFragment webViewFragment);

    void injectRefundConfirmationFragment (RefundConfirmationFragment refundConfirmationFragment);

    void injectSplashView (SplashFragment splashFragment);

    /**
     * Takes the facility search fragment, matching SearchFacilityPresenter in AppDependencies.
     */
    void injectFacilitySearchView (SearchFacilityFragment searchFacilityFragment);

    void injectLicensePlateAddFragment (LicensePlateAddFragment licensePlateAddFragment);

    void injectBookingFragment (BookingFragment bookingFragment);

    void injectMainFragment (MainFragment mainFragment);

    void injectBookingOverviewFragment (BookingOverviewFragment bookingOverviewFragment);

    void injectFavouriteFacilitiesFragment (FavouriteFacilitiesFragment favouriteFacilitiesFragment);

    void injectRefundFragment (RefundFragment refundFragment);

    void injectFacilityDetailFragment (FacilityDetailFragment facilityDetailFragment);

    void injectBookingDetailFragment (BookingDetailFragment bookingDetailFragment);

    /**
     * The only method whose parameter type is named as a view, not a fragment.
     */
    void injectDrawerMenuFragmentView (DrawerMenuFragmentView drawerMenu);

    /**
     * WebViewActivity shares the webview package with ParkingPayWebViewFragment but has its own
     * method here.
     */
    void injectWebViewActivity (WebViewActivity webViewActivity);
}
