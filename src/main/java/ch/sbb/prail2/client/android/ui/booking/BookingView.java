/*
 * Declares the calls a presenter can make on the booking screen. These fill in the facility, price
 * summary, license plate and payment method, switch extension mode, toggle progress, loading and
 * the pay button, show promo code results and the rounding label, and open time pickers or the
 * payment method list. Extending DateTimePickerCallback means a picker that targets the view
 * returns its selection here.
 */
package ch.sbb.prail2.client.android.ui.booking;

import android.app.Activity;

import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.ui.base.View2;
import ch.sbb.prail2.client.android.ui.dialog.DateTimePickerDialog;
import ch.sbb.prail2.client.android.ui.dialog.DurationRounding;
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel;

import java.time.LocalDateTime;

public interface BookingView extends View2, DateTimePickerDialog.DateTimePickerCallback {

    void showFacility(FacilityUiModel facility, PriceFacilityUiModel priceFacility);

    void showLicensePlate(String licensePlate);

    void showBookingSummary(BookingUiModel booking, boolean nextPeriodComplete);

    void setExtensionMode(boolean extension);

    /**
     * In BookingFragment, a null startTime opens the full picker; any other value opens the short
     * picker with the presenter's rounding settings.
     */
    void showTimePicker(LocalDateTime startTime, LocalDateTime endTime, Integer id);

    void showTimePickerWithRounding(LocalDateTime startTime, LocalDateTime endTime, Integer increment, int rounding, Integer id, boolean roundingRoundToHour);

    void setProgressVisible(boolean visible);

    void showInvalidPromoCode();

    void showValidPromoCode();

    void setLoading(boolean visible);

    Activity getHostActivity();

    void showRoundingMode(DurationRounding mode);

    void setPayButtonEnabled(boolean enabled);

    void showPaymentMethod(PaymentMethodJson paymentMethod);

    void openPaymentMethods();
}
