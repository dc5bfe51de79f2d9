/*
 * Actions MainFragment forwards to the presenter. It also inherits the adapter and picker listener
 * interfaces, so the fragment can pass those callbacks straight through.
 */
package ch.sbb.prail2.client.android.ui.main;

import android.content.Intent;

import ch.sbb.prail2.client.android.ui.base.Presenter;
import ch.sbb.prail2.client.android.ui.base.View2;
import ch.sbb.prail2.client.android.ui.dialog.DateTimePickerDialog;
import ch.sbb.prail2.client.android.ui.main.adapter.NearbyFacilitiesAdapter;
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingAdapter;

/**
 * Main Presenter API interface. It is responsible for controlling {@link MainView}.
 */
public interface MainPresenter<T extends View2> extends Presenter<T>,
        NearbyFacilitiesAdapter.PeriodTileViewHolder.PeriodTileListener,
        DateTimePickerDialog.DateTimePickerCallback,
        TileBookingAdapter.TileBookingViewHolder.TileBookingListener {

    /**
     * Receives the facility id from a favourite click.
     */
    void showMessage(String facilityId);

    void onActionClicked();

    /**
     * Called from MainActivity.onNewIntent while the fragment exists.
     */
    void handleNewIntent(Intent intent);

    void onDrawerOpened();

    /**
     * Reported when the drawer closes.
     */
    void onDrawerSliding();

    void onProfileClicked();

    /**
     * Reported for a click on the search bar layout.
     */
    void onMenuClicked();

    /**
     * Called by the fragment after a denied or never-ask-again permission result.
     */
    void dismissLocationDialog();

    void onCategorySelected(final FacilityUiModel nearbyFacilityUiModel);

    void onLocationPermissionGranted();

    /**
     * Receives the pid from onPayClick as the title.
     */
    void showTitledMessage(String title, String message);

}
