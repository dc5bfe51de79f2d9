/*
 * Declares what the booking screen's presenter must offer. It has Bundle hooks, which the fragment
 * calls as initializeState on view creation and restoreState when saving state, and a handler for
 * each click, entered promo code and returned selection. It also has getters the view reads to
 * build pickers, the ticket info text and the rounding label. Because it extends
 * DateTimePickerCallback, the fragment can forward picker results to it.
 */
package ch.sbb.prail2.client.android.ui.booking;

import android.os.Bundle;

import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.ui.base.Presenter;
import ch.sbb.prail2.client.android.ui.base.View2;
import ch.sbb.prail2.client.android.ui.dialog.DateTimePickerDialog;

import java.time.LocalDateTime;

public interface BookingPresenter<T extends View2> extends Presenter<T>, DateTimePickerDialog.DateTimePickerCallback {

    void initializeState(Bundle bundle);

    void onPaymentClicked();

    void onTimePickerOpened(LocalDateTime startTime, LocalDateTime endTime);

    void restoreState(Bundle bundle);

    void onFacilityClicked();

    void onPromoCodeChanged(String code);

    void onLicensePlateClicked();

    void onTicketInfoClicked();

    void onTimeEndClicked();

    /**
     * Read as minutes: the fragment builds a Duration2 from it with setMinutes.
     */
    Integer getMaxDuration();

    Integer getIncrement();

    Integer getPickerInterval();

    boolean isRoundedToMinutes();

    void onPaymentMethodSelected(PaymentMethodJson paymentMethod);

    void onTimeRoundingClicked();

    void onLicensePlateSelected(LicensePlateUsageJson plate);

}
