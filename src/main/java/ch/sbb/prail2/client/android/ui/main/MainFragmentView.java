/*
 * Runs the app's main screen: a toolbar with a start-edge side drawer, a search bar, and three
 * pager cards for current bookings, nearby facilities and favourite facilities. Clicks from the
 * pager adapters, bound views and drawer callbacks all go to the injected presenter, which answers
 * through the MainView methods that show, hide or fill the cards. The presenter is injected in
 * onCreate, and onViewCreated builds the three adapters before it calls presenter.attachView, so
 * callbacks from the presenter find the adapters already set. Location permission requests and
 * results are handed to LocationPermissionHelper with this fragment.
 */
package ch.sbb.prail2.client.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.Types;
import ch.sbb.prail2.client.android.data.remote.model.Facility;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.dialog.DateTimePickerFragment;
import ch.sbb.prail2.client.android.ui.dialog.DateTimeFilter;
import ch.sbb.prail2.client.android.ui.main.adapter.CurrentBookingsPagerAdapter;
import ch.sbb.prail2.client.android.ui.main.adapter.FavouriteFacilitiesPagerAdapter;
import ch.sbb.prail2.client.android.ui.main.adapter.NearByFacilityPagerAdapter;
import ch.sbb.prail2.client.android.ui.main.adapter.BookingOverviewItem;
import ch.sbb.prail2.client.android.ui.widget.SBBCardView;
import ch.sbb.prail2.client.android.util.ThemeUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements the adapter listener interfaces, so each pager adapter can take this fragment as its
 * callback target.
 */
public class MainFragmentView extends BaseFragment implements MainView, NearByFacilityPagerAdapter.OnPeriodTileListener, CurrentBookingsPagerAdapter.CurrentBookingsListener,
        FavouriteFacilitiesPagerAdapter.FavouriteFacilitiesListener, NearByFacilityPagerAdapter.ParkingPayViewHolder.ParkingPayClickListener {

    /**
     * The simple class name, for use as a tag for this fragment.
     */
    public static final String TAG = MainFragmentView.class.getSimpleName();

    /**
     * Null until onCreate runs the injection, so nothing may touch the presenter before that.
     */
    @Inject
    MainPresenter<MainView> presenter;

    /**
     * This field and the other bound views are set by MainFragmentView_ViewBinding and set back to
     * null by its unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.main_toolbar)
    Toolbar tbMain;

    @BindView(R.id.main_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.main_drawer)
    DrawerLayout drawerLayout;

    @BindView(R.id.main_myFacilities_button)
    TextView bMyFacilities;

    @BindView(R.id.main_booking_cardView)
    SBBCardView cvCurrentBooking;

    @BindView(R.id.main_facilityNearby_cardView)
    SBBCardView cvFacilityNearby;

    @BindView(R.id.main_myFacilities_cardView)
    SBBCardView cvMyFacilities;

    @BindView(R.id.main_myFacilities_empty_cardView)
    CardView cvMyFacilitiesEmpty;

    @BindView(R.id.main_searchBar_layout)
    ConstraintLayout clSearchBar;


    /**
     * The three adapters are created in onViewCreated; every show/clear method that uses them
     * assumes the view already exists.
     */
    private CurrentBookingsPagerAdapter currentBookingsAdapter;
    private FavouriteFacilitiesPagerAdapter favouritesAdapter;
    private NearByFacilityPagerAdapter nearbyAdapter;

    /**
     * Creates {@link MainFragmentView}.
     *
     * @return fragment
     */
    public static MainFragmentView newInstance() {
        return new MainFragmentView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }


    @Override
    public void showMyFacilities(List<Facility> facilities) {
        // A null or empty list shows the empty card and leaves the adapter untouched. One facility
        // hides the page indicator; three facilities show it.
        if (facilities != null && !facilities.isEmpty()) {
            cvMyFacilitiesEmpty.setVisibility(View.GONE);
            cvMyFacilities.setVisibility(View.VISIBLE);
            if (facilities.size() > 1) {
                cvMyFacilities.showPageIndicator();
            } else {
                cvMyFacilities.hidePageIndicator();
            }
            favouritesAdapter.setFacilities(facilities);
        } else {
            cvMyFacilitiesEmpty.setVisibility(View.VISIBLE);
            cvMyFacilities.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowBookingDetails(String s, String s1) {
        // Passes both strings to the presenter unchanged.
        presenter.showBookingDetails(s, s1);
    }

    @Override
    public void closeDrawer() {
        // Only the drawer at the START edge is checked and acted on.
        if (drawerLayout.C(Gravity.START)) {
            drawerLayout.d(Gravity.START);
        }
    }

    @Override
    public void hideCurrentBooking() {
        // showCurrentBookings makes the card visible again.
        cvCurrentBooking.setVisibility(View.GONE);
    }


    @Override
    public void requestLocationPermission() {
        LocationPermissionHelper.requestLocationWithPermissionCheck(this);
    }


    @Override
    public void onFacilityClick(NearbyFacility facility) {
        presenter.onNearbyFacilityClick(facility);
    }


    @Override
    public void showNearbyFacilities(List<NearbyFacility> facilities) {
        // The indicator is decided from the adapter's count after the new list is set: two pages
        // show it, while one or zero hide it.
        cvFacilityNearby.setProgressBarVisibility(View.INVISIBLE);
        nearbyAdapter.setFacilities(facilities);
        if (nearbyAdapter.getCount() > 1) {
            cvFacilityNearby.showPageIndicator();
        } else {
            cvFacilityNearby.hidePageIndicator();
        }
    }

    @Override
    public void clearNearbyFacilities() {
        cvFacilityNearby.setProgressBarVisibility(View.INVISIBLE);
        // Unlike showNearbyEmptyState, this leaves the page indicator as it was.
        nearbyAdapter.clear();
    }


    // Injects the dependencies of this fragment.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before onViewCreated, where the presenter is
        // first used.
        getComponent().inject(this);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The fragment's menu is inflated before the call to the superclass.
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onHeaderClick() {
        presenter.onHeaderClick();
    }


    @Override
    public void onFacilitySelected(Facility facility) {
        presenter.onFacilitySelected(facility);
    }

    @Override
    public void onPeriodSelected(Types.TicketPeriod period, NearbyFacility facility) {
        presenter.onPeriodSelected(period, facility);
    }

    @Override
    public void onZoneClick(String offerType, String tariffZone) {
        presenter.onZoneClick(offerType, tariffZone);
    }

    @Override
    public void showNearbyLoading() {
        cvFacilityNearby.setProgressBarVisibility(View.VISIBLE);
        // The card's progress bar and the adapter's loading state are turned on together; every
        // show, clear and empty method turns the bar off again.
        nearbyAdapter.showLoading();
    }

    /**
     * Fragment has no back-press callback to override, so this runs only when something calls it
     * directly.
     */
    public void onBackPressed() {
        if (drawerLayout.C(Gravity.START)) {
            closeDrawer();
        } else {
            x().finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code and the grant results are passed to the helper, not the permission
        // names.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    public void openLocationSettings() {
        // Opens the system location settings screen through startIntent.
        startIntent(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void showCurrentBookings(List<BookingOverviewItem> bookingOverviewItems) {
        // Made visible first, because hideCurrentBooking may have hidden it.
        cvCurrentBooking.setVisibility(View.VISIBLE);
        currentBookingsAdapter.setBookings(bookingOverviewItems);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup Toolbar and DrawerLayout
        setupToolbar(tbMain);

        // The fragment is passed as the listener, so tile, parking and facility clicks come back
        // to the methods below.
        nearbyAdapter = new NearByFacilityPagerAdapter(V1(), this, this);
        cvFacilityNearby.setPagerAdapter(nearbyAdapter);

        currentBookingsAdapter = new CurrentBookingsPagerAdapter(V1(), this);
        cvCurrentBooking.setPagerAdapter(currentBookingsAdapter);

        favouritesAdapter = new FavouriteFacilitiesPagerAdapter(V1(), this);
        cvMyFacilities.setPagerAdapter(favouritesAdapter);

        // A tap on the toolbar's navigation icon opens the start drawer.
        tbMain.setNavigationOnClickListener(view1 -> onNavigationClick(view1));
        drawerLayout.a(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void c(View drawerView) {
                super.c(drawerView);
                // The presenter is told about every open and close of the drawer.
                presenter.onDrawerOpened();
            }

            @Override
            public void d(View drawerView) {
                super.d(drawerView);
                presenter.onDrawerClosed();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // Only the settling state changes the status bar colour: one branch sets the
                // theme's colorBackground6 and the other sets colorPrimaryDark.
                if (newState == DrawerLayout.STATE_SETTLING) {
                    if (!drawerLayout.C(Gravity.START)) {
                        int color = ThemeUtils.resolveColor(V1(), R.attr.colorBackground6);
                        x().getWindow().setStatusBarColor(color);
                    } else {
                        int color = ThemeUtils.resolveColor(V1(), R.attr.colorPrimaryDark);
                        x().getWindow().setStatusBarColor(color);
                    }
                }
            }
        });

        tvToolbarTitle.setText(o2(R.string.app_name));

        // Both string resources serve as the toggle's accessibility labels.
        ActionBarDrawerToggle bdt = new ActionBarDrawerToggle(x(), drawerLayout, R.string.main_navigationbar_sidemenu_button_label,
                R.string.accessibility_sidemenu_closebutton_label);
        bdt.i();

        //Clean leftover items from previous DateTimePickerFragment
        if (U1().Z(DateTimePickerFragment.TAG) != null) {
            // The lookup uses DateTimePickerFragment.TAG, the same tag showDateTimePicker uses, so
            // a picker left over from an earlier view is handled before the presenter attaches.
            FragmentTransaction fragmentTransaction = U1().j();
            fragmentTransaction.l(U1().Z(DateTimePickerFragment.TAG));
            fragmentTransaction.g();
        }
        // Attaching comes last, so that adapters and listeners exist before the presenter calls
        // back.
        presenter.attachView(this, T1());
    }

    /**
     * Navigation side menu click
     *
     * @param view sender {@link View}
     */
    private void onNavigationClick(View view) {
        drawerLayout.K(Gravity.START);
    }

    @Override
    public void showNearbyEmptyState() {
        // Hides the page indicator as well, so a single empty-state page shows no indicator.
        cvFacilityNearby.setProgressBarVisibility(View.INVISIBLE);
        cvFacilityNearby.hidePageIndicator();
        nearbyAdapter.showEmptyState();
    }


    void onLocationDenied() {
        // The presenter is told about the denial first, and then a long toast explains it.
        presenter.onLocationPermissionDenied();
        Toast.makeText(V1(), R.string.permission_location_denied, Toast.LENGTH_LONG).show();

    }

    @Override
    public void showDateTimePicker(org.threeten.bp.f validFrom, org.threeten.bp.f validUntil, Integer totalDurationInMinutes) {
        // The picker gets the booking's bounds and total duration and is passed
        // DateTimePickerFragment.TAG, which onViewCreated looks up again.
        DateTimePickerFragment.newInstance(validFrom, validUntil, totalDurationInMinutes).o4(U1(), DateTimePickerFragment.TAG);
    }

    void retryLoading() {
        // A retry reports the permission to the presenter as granted, which restarts loading
        // there.
        presenter.onLocationPermissionGranted();
    }

    @Override
    public void onExtendBooking(BookingOverviewItem bookingOverviewItem) {
        presenter.onExtendBooking(bookingOverviewItem);
    }

    void onLocationNeverAskAgain() {
        // The presenter gets the same call as for a plain denial; only the toast message differs.
        presenter.onLocationPermissionDenied();
        Toast.makeText(V1(), R.string.permission_location_never_ask, Toast.LENGTH_LONG).show();
    }

    /**
     * These three click handlers are wired by MainFragmentView_ViewBinding through debounced
     * listeners.
     */
    @OnClick(R.id.main_myFacilities_edit_button)
    public void onClickEditFacilities() {
        presenter.onEditFacilitiesClick();
    }

    @OnClick(R.id.main_searchBar_layout)
    public void onClickSearchFacilities() {
        presenter.onSearchFacilitiesClick();
    }

    @OnClick(R.id.main_myFacilities_button)
    public void onClickSetupFacilities() {
        presenter.onSetupFacilitiesClick();
    }

    @Override
    public void onStopParkingSession(String infoUri, String token, String ticketCode, String contractId) {
        // Passes all four values to the presenter unchanged.
        presenter.onStopParkingSession(infoUri, token, ticketCode, contractId);
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showDateTimeFilter(org.threeten.bp.f filterFrom, org.threeten.bp.f filterUntil, DateTimeFilter dateTimeFilter) {
        // Nothing is displayed here: the chosen range and filter go straight to the presenter.
        presenter.onDateTimeFilterSelected(filterFrom, filterUntil, dateTimeFilter);
    }
}
