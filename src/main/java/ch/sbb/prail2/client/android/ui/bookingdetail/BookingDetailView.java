package ch.sbb.prail2.client.android.ui.bookingdetail;

import ch.sbb.prail2.client.android.ui.base.View2;
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel;
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;

/**
 * The BookingDetailView provides methods that the presenter can call to display data.
 * It receives clicks by the user and redirects them to the presenter.
 */
public interface BookingDetailView extends View2 {

    /**
     * visible must not be null. True shows the primary refund button and false the secondary one.
     */
    void setFacilityButtonsVisible(Boolean visible);

    void showBooking(BookingUiModel booking);

    void enableExtendButton();

    void showTicketingDialog(FeedbackPrefilledData feedbackPrefilledData);

    void showProduct(FacilityUiModel product);

    void hideExtendButton();

    void hideFacilityButtons();

    /**
     * messageId is a string resource id.
     */
    void showMessage(int messageId);
}
