/*
 * Operations the main presenter calls on MainFragment to fill or hide sections, show loading, open
 * dialogs and settings, and start the location permission check.
 */
package ch.sbb.prail2.client.android.ui.main;

import android.app.Activity;
import android.content.Intent;

import ch.sbb.prail2.client.android.data.remote.apiv2.models.FlashboxMessage;
import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility;
import ch.sbb.prail2.client.android.ui.base.View2;
import ch.sbb.prail2.client.android.ui.dialog.DateTimePickerDialog;
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel;

import java.time.LocalDateTime;
import java.util.List;

public interface MainView extends View2, DateTimePickerDialog.DateTimePickerCallback {

    void showFavourites(List<FavouriteFacility> facilities);

    void hideTicketPeriods();

    /**
     * The picker's answer comes back through onDateTimeSelected, inherited from
     * DateTimePickerCallback.
     */
    void showTimeRangeDialog(LocalDateTime dateTimeFrom, LocalDateTime dateTimeUntil, Integer roundingValue);

    void showCategories(List<FacilityUiModel> parkings);

    void showTicketPeriods(List<TileBookingUiModel> bookings);

    /**
     * Besides hiding the progress bar, this puts the nearby adapter into its error state.
     */
    void hideLoading();

    void hideFlashboxes();

    void showFlashboxes(List<FlashboxMessage> flashboxMessages);

    /**
     * Satisfied by the fragment's own getActivity(), so the fragment needs no override.
     */
    Activity getActivity();

    void closeDrawer();

    /**
     * The outcome returns as presenter.onLocationPermissionGranted or, after a refusal,
     * dismissLocationDialog.
     */
    void checkLocationPermission();

    @Override
    void startActivity2(Intent intent);

    void showLoading();

    void openLocationSettings();

    void hideLoadingAndEmpty();

}
