/*
 * Screen operations the presenter drives: filling the current and past lists, toggling their empty
 * states, and showing or hiding the loading indicator.
 */
package ch.sbb.prail2.client.android.ui.bookingoverview;

import ch.sbb.prail2.client.android.ui.base.View2;
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel;

import java.util.List;

public interface BookingOverviewView extends View2 {
    void showCurrentBookings(List<TileBookingUiModel> bookings);

    void showPastBookings(List<TileBookingUiModel> bookings);

    void setCurrentEmptyVisible(boolean show);

    void setPastEmptyVisible(boolean show);

    void setLoading(boolean show);

}
