/*
 * Walks the booking screen from its opening intent to payment. A customer signs in with a card and
 * plate registered over HTTP, the screen is opened on a facility and ticket period, the plate and
 * card are returned through the result of each picker screen, and the pay button is pressed.
 * Prices are read off the pay button's text, which changes after each change of period or promo
 * code, so the helpers wait for that text rather than acting at once. Billing is started only
 * where a payment answer is needed, and results are checked on the dialogs shown and on the
 * permits the backend holds.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailActivity;
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog;
import ch.sbb.prail2.client.android.ui.dialog.DateTimePickerDialog;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlateActivity;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsActivity;
import ch.sbb.prail2.client.android.util.DateFormats;
import ch.sbb.prail2.client.android.util.DateTimeUtils;

/** Booking a ticket: the booking screen as the app opens it, against the backend and billing stand-ins. */
public class BookingTest extends AppTestSupport {

    /**
     * The same facility id as BookingDetailTest.BERN_WELLE; its one-hour price here is 3.00 and
     * its day price 24.00.
     */
    static final String WELLE = "6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e01";
    /**
     * Used only by the custom-period test, where one hour costs 1.50.
     */
    static final String WANKDORF = "6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e02";

    /** A call to the backend stand-in as the signed-in customer. */
    JsonElement call(String path, String json) {
        // A null body means GET, any other a POST; token must already be set by customerWithPlate,
        // or the header carries "Bearer null".
        return BookingDetailTest.call(token, json == null ? "GET" : "POST", path, json);
    }

    /**
     * JUnit creates a new instance for each test, so each test signs in afresh and gets its own
     * token.
     */
    String token;

    /** Signs the customer in with a plate and a card registered; the plate as its screen returns it. */
    LicensePlateUsageJson customerWithPlate() throws Exception {
        token = login("4711", Map.of("givenname", "Anna")).getToken();
        call("/api/v2/payment-methods", "{\"alias\":\"alias-1\",\"maskedCardNumber\":\"424242xxxxxx4242\",\"type\":\"VIS\"}");
        String usage = call("/api/v2/license-plates", "{\"licensePlate\":{\"visiblePrint\":\"BE 12345\"}}")
                .getAsJsonObject().get("licensePlateUsageToken").getAsString();
        // Built as the plate screen would return it, carrying the backend's usage token so a
        // permit posted from the booking screen refers to the registered plate.
        return LicensePlateUsageJson.builder().setUsageToken(usage).setVisiblePrint("BE 12345").build();
    }

    /**
     * Must keep the alias and masked number registered in customerWithPlate.
     */
    static final PaymentMethodJson CARD = PaymentMethodJson.builder().setAlias("alias-1").setType("VIS").setMaskedCardNumber("424242xxxxxx4242").build();

    /** The picker that the booking screen started answers as its screen does when an item is chosen. */
    static void answer(Activity caller, Class<?> picker, String key, Parcelable chosen) throws InterruptedException {
        AtomicReference<ShadowActivity.IntentForResult> request = new AtomicReference<>();
        await(() -> {
            // Each poll takes the next started-for-result intent off the queue, so intents for
            // other screens, or implicit ones without a component, are dropped while waiting.
            ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null && picker.getName().equals(next.intent.getComponent().getClassName())) {
                request.set(next);
            }
            return request.get() != null;
        });
        // The picker must be opened in its selectable list mode, which is what lets it return a
        // choice.
        assertEquals("selectable_list", request.get().intent.getStringExtra("LAUNCH_MODE"));
        shadowOf(caller).receiveResult(request.get().intent, Activity.RESULT_OK, new Intent().putExtra(key, chosen));
        // Lets the screen handle the result before the test goes on.
        idle();
    }

    /** The dialog of the given kind that the screen shows. */
    static <T extends DialogFragment> T awaitDialog(AppCompatActivity activity, Class<T> type) throws InterruptedException {
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // With several dialogs of the type present, the first in the fragment manager's list is
        // returned.
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    static List<String> dialogTexts(DialogFragment dialog) {
        List<String> texts = new ArrayList<>();
        // The texts come in the order collect gathers them from the window's view tree, and the
        // tests compare them as ordered lists.
        collect(dialog.requireDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    BookingActivity open(MainActivity main, Intent intent) throws Exception {
        main.startActivity(intent);
        BookingActivity booking = next(BookingActivity.class);
        // Waits for the facility name, so open suits only WELLE; the custom-period test starts its
        // screen itself.
        awaitText(booking, "Bern Welle");
        return booking;
    }

    /** Waits for the booking screen's price check. */
    static void awaitPay(BookingActivity booking, String price) throws InterruptedException {
        // The price is given without currency, as in "3.00", which is checked as the text "Pay CHF
        // 3.00".
        awaitText(booking, "Pay CHF " + price);
    }

    /** Enters a promo code once the field has been idle for a second, as its check waits for. */
    static void enterPromoCode(BookingActivity booking, String code) throws InterruptedException {
        // The sleep comes before the text is set, so any earlier code's one-second wait has run
        // out and its check answered before the new code replaces it; callers then await the new
        // code's result.
        Thread.sleep(1100);
        ((EditText) booking.findViewById(R.id.booking_promoCode_editText)).setText(code);
    }

    /** Picks the time the picker shows, moved by the given days, and applies it. */
    static void pick(BookingActivity booking, int days) throws InterruptedException {
        DateTimePickerDialog picker = awaitDialog(booking, DateTimePickerDialog.class);
        NumberPicker date = picker.requireDialog().findViewById(R.id.date_time_picker_date_picker);
        // Only the date column moves; 0 applies the time the picker already shows.
        date.setValue(date.getValue() + days);
        picker.requireDialog().findViewById(R.id.date_time_picker_apply_button).performClick();
        // Lets the screen react to the applied time, which may open a further picker or start a
        // price check.
        idle();
    }

    /** The plate and the card, picked on their screens. */
    static void choosePlateAndMethod(BookingActivity booking, LicensePlateUsageJson plate) throws InterruptedException {
        // The plate is picked before the card, and each answer waits for its own picker, so the
        // order of the clicks matters.
        booking.findViewById(R.id.booking_licensePlate_change_textView).performClick();
        answer(booking, LicensePlateActivity.class, "LICENSE_PLATE", plate);
        booking.findViewById(R.id.booking_paymentMethod_change_textView).performClick();
        answer(booking, PaymentMethodsActivity.class, "PAYMENT_METHOD", CARD);
    }

    static String time(LocalDateTime time) {
        // Only the time of day is formatted, matching how the screen shows the start and end of a
        // ticket.
        return DateFormats.TIME_FORMAT.format(time);
    }

    @Test
    public void oneHourTicketPicksPlateAndMethodPostsThePermitAndTheUnpaidPaymentShowsItsErrorDialog() throws Exception {
        LicensePlateUsageJson plate = customerWithPlate();
        startBilling();
        MainActivity main = launch();
        // The expected start is computed with the same rounding the screen is expected to show;
        // the end is one hour after it.
        LocalDateTime start = DateTimeUtils.roundUpToIncrement(LocalDateTime.now(), 15);
        BookingActivity booking = open(main, BookingActivity.ticketIntent(main, WELLE, "ONE_HOUR", "PARK_AND_RAIL"));
        awaitPay(booking, "3.00");
        assertTrue(texts(booking).containsAll(List.of("CHF 24.00 per day", time(start), time(start.plusHours(1)))));

        // With no plate chosen, pay opens the plate picker instead of paying.
        booking.findViewById(R.id.booking_payment_button).performClick();
        idle();
        answer(booking, LicensePlateActivity.class, "LICENSE_PLATE", plate);
        awaitText(booking, "BE 12345");
        // The plate is set but no card is, so this click opens the card picker.
        booking.findViewById(R.id.booking_payment_button).performClick();
        idle();
        answer(booking, PaymentMethodsActivity.class, "PAYMENT_METHOD", CARD);
        // The third click pays; billing answers unpaid, which shows the declined dialog.
        booking.findViewById(R.id.booking_payment_button).performClick();

        ActionDialog error = awaitDialog(booking, ActionDialog.class);
        assertEquals(List.of("Payment declined", "The payment was declined. Please choose another payment method.", "app_payment_03", "OK", "Cancel"), dialogTexts(error));
        // The permit is posted before the payment, so the backend lists it even though payment was
        // declined.
        assertTrue(call("/api/v2/parking-permits", null).toString().contains(WELLE));
        // The primary button leads to the card picker again, which is answered so no pending
        // request remains.
        error.requireDialog().findViewById(R.id.error_dialog_primary_button).performClick();
        idle();
        answer(booking, PaymentMethodsActivity.class, "PAYMENT_METHOD", CARD);
    }

    @Test
    public void oneDayTicketsPeriodChangesWithThePickersAPromoCodeIsDeductedAndAnUnknownOneIsLeftOut() throws Exception {
        LicensePlateUsageJson plate = customerWithPlate();
        MainActivity main = launch();
        BookingActivity booking = open(main, BookingActivity.ticketIntent(main, WELLE, "ONE_DAY", "PARK_AND_RAIL"));
        awaitPay(booking, "24.00");

        // the start moves to the next day; the end, then before the minimum, is kept to it
        booking.findViewById(R.id.booking_time_start_layout).performClick();
        // Applying the new start opens a second picker, for the end, which is applied unchanged;
        // the price drops from 24.00 to 3.00, the one-hour price seen in the other tests.
        pick(booking, 1);
        pick(booking, 0);
        awaitPay(booking, "3.00");

        enterPromoCode(booking, "WELCOME10");
        // 3.00 less the 0.30 shown below gives 2.70.
        awaitPay(booking, "2.70");
        awaitText(booking, "Promo code applied.");
        assertTrue(texts(booking).containsAll(List.of("Promo code", "- CHF 0.30")));

        // the field says that the code is not valid, and the ticket is booked without it
        enterPromoCode(booking, "NOSUCHCODE");
        awaitText(booking, "This promo code is not valid.");
        // The unknown code leaves the price at the undiscounted 3.00.
        awaitPay(booking, "3.00");
        choosePlateAndMethod(booking, plate);
        // The count before paying marks the index at which the new permit will be appended.
        int booked = call("/api/v2/parking-permits", null).getAsJsonArray().size();
        booking.findViewById(R.id.booking_payment_button).performClick();
        await(() -> call("/api/v2/parking-permits", null).getAsJsonArray().size() > booked);
        // The backend gives prices in rappen, so 300 is CHF 3.00, which shows the unknown code was
        // not applied.
        assertEquals(300, call("/api/v2/parking-permits", null).getAsJsonArray().get(booked).getAsJsonObject()
                .getAsJsonObject("servicePrice").get("totalPrice").getAsInt());
    }

    @Test
    public void aCustomPeriodThatAPromoCodeMakesFreeOpensTheBookingDetailAtOnce() throws Exception {
        LicensePlateUsageJson plate = customerWithPlate();
        MainActivity main = launch();
        // as the main screen's custom period picker opens it
        LocalDateTime start = DateTimeUtils.roundUpToIncrement(LocalDateTime.now(), 15).plusDays(1);
        // The start is a day ahead and rounded; the times go in as serializable LocalDateTime
        // extras, and TICKET_TIME_ROUNDED is passed as 0.
        Intent custom = new Intent(main, BookingActivity.class).putExtra("TICKET_PERIOD", "CUSTOM_PERIOD").putExtra("FACILITY_UUID", WANKDORF)
                .putExtra("TICKET_START_TIME", start).putExtra("TICKET_END_TIME", start.plusHours(1)).putExtra("TICKET_TIME_ROUNDED", 0);
        main.startActivity(custom);
        BookingActivity booking = next(BookingActivity.class);
        awaitPay(booking, "1.50");
        choosePlateAndMethod(booking, plate);

        enterPromoCode(booking, "MINUS2");
        // The price falls from 1.50 to 0.00, so no billing is started in this test.
        awaitPay(booking, "0.00");
        booking.findViewById(R.id.booking_payment_button).performClick();

        // With nothing to pay, the screen goes straight to the detail, flagged as coming from a
        // payment, which is what makes the detail show its thanks or rating dialog.
        Intent detail = started(BookingDetailActivity.class);
        assertTrue(detail.getBooleanExtra("BOOKING_FROM_PAYMENT", false));
        assertTrue(booking.isFinishing());
    }

    @Test
    public void paymentErrorHandlerPicksTheDialogByThePaymentErrorAndRetryPaysAgain() throws Exception {
        LicensePlateUsageJson plate = customerWithPlate();
        MainActivity main = launch();
        BookingActivity booking = open(main, BookingActivity.ticketIntent(main, WELLE, "ONE_HOUR", "PARK_AND_RAIL"));
        awaitPay(booking, "3.00");
        choosePlateAndMethod(booking, plate);
        // Billing has not been started, so this payment gets no answer.
        booking.findViewById(R.id.booking_payment_button).performClick();
        // no billing service answers: a technical error, which may be retried
        ActionDialog technical = awaitDialog(booking, ActionDialog.class);
        assertEquals(List.of("Payment failed", "The payment could not be completed. Please try again.", "app_payment_04", "Try again", "Cancel"), dialogTexts(technical));

        // Started before the retry so the second attempt does get a billing answer.
        startBilling();
        technical.requireDialog().findViewById(R.id.error_dialog_primary_button).performClick();
        // the payment runs again and ends unpaid: a business error, for which another method is offered
        await(() -> booking.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ActionDialog
                && ((ActionDialog) f).getDialog() != null && dialogTexts((ActionDialog) f).contains("app_payment_03")));
    }
}
