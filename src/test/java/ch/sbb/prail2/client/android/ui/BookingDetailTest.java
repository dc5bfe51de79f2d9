/*
 * Drives the booking detail screen against a running backend: a customer signs in, a permit is
 * booked with direct HTTP requests, and the screen is opened on that permit from the main screen.
 * The tests then check the screen's texts, the screens and intents its buttons start, the dialogs
 * shown after a payment, and the backend's permits after an extension. Its static request helpers
 * and facility id are reused by the overview and booking tests, so the request bodies and the
 * alias alias-1 must stay in step with what those tests expect.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailActivity;
import ch.sbb.prail2.client.android.ui.dialog.RatingDialog;
import ch.sbb.prail2.client.android.ui.dialog.ThanksDialog;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailActivity;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.refund.RefundActivity;

/** The booking detail: the booking with its facility, the facility's actions, the extension it books, and the dialogs after a payment. */
public class BookingDetailTest extends AppTestSupport {

    /**
     * The facility every test here books at and the id openDetail passes to the screen; it holds
     * the same value as BookingTest.WELLE, so both classes work on one facility.
     */
    static final String BERN_WELLE = "6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e01";

    /** A call to the backend stand-in as the signed-in customer. */
    static JsonElement call(String token, String method, String path, String json) {
        try {
            return send(token, method, path, json);
        } catch (IOException e) {
            // The checked exception is rethrown as an AssertionError, so callers, including the
            // conditions passed to await, need no try block and a failed request fails the test.
            throw new AssertionError(e);
        }
    }

    private static JsonElement send(String token, String method, String path, String json) throws IOException {
        // A new connection per request, so no state is shared between calls beyond what the
        // backend keeps for the token.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setRequestProperty("deviceId", "test-device");
        connection.setRequestProperty("Content-Type", "application/json");
        // A null body sends no output at all; BookingTest.call relies on this by pairing null with
        // GET.
        if (json != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection.getInputStream throws an IOException on an error status, so a rejected
        // request ends in call's AssertionError rather than in a parsed error body.
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /** A plate and the payment method alias-1 of the customer, as the app registers them; the plate's usage token. */
    static String plateAndPaymentMethod(String token, String print) {
        // Posted again on every call, before the plate, so each booking has alias-1 to pay with;
        // the response is not read.
        call(token, "POST", "/api/v2/payment-methods", "{\"alias\":\"alias-1\",\"maskedCardNumber\":\"4242 xxxx xxxx 4242\",\"type\":\"VIS\"}");
        // The permit refers to the plate by the usage token the backend returns here, not by the
        // printed plate.
        return call(token, "POST", "/api/v2/license-plates", "{\"licensePlate\":{\"visiblePrint\":\"" + print + "\"}}")
                .getAsJsonObject().get("licensePlateUsageToken").getAsString();
    }

    /** Books a permit at the facility, as the app posts it. */
    static JsonObject book(String token, String facility, LocalDateTime start, LocalDateTime end) {
        // Start and end are sent as offsets in the JVM's default zone, so 08:00 local in a zone at
        // +01:00 goes out with +01:00 appended; the plate is always BE 12345, which the detail
        // test then looks for on screen.
        return call(token, "POST", "/api/v2/parking-permits", "{\"parkingFacilityId\":\"" + facility + "\",\"licensePlateUsageToken\":\""
                + plateAndPaymentMethod(token, "BE 12345") + "\",\"paymentMethodAlias\":\"alias-1\",\"start\":\""
                + start.atZone(ZoneId.systemDefault()).toOffsetDateTime() + "\",\"end\":\"" + end.atZone(ZoneId.systemDefault()).toOffsetDateTime() + "\"}").getAsJsonObject();
    }

    /** The payment method alias-1 as the app keeps the chosen one. */
    static void choosePaymentMethod() {
        // Stores alias-1 through the app's own payment repository; the extension test depends on
        // it, since its booking screen pays without a method being picked there.
        Prail2Application.from(RuntimeEnvironment.getApplication()).getComponent().providePaymentRepository().savePaymentMethod(PaymentMethodJson.builder()
                .setAlias("alias-1").setType("VIS").setMaskedCardNumber("4242 xxxx xxxx 4242").build());
    }

    /**
     * Seconds and nanos are zeroed so repeated calls give equal values; at 23:30 today,
     * tomorrowAt(8) is tomorrow's date at 08:00:00.
     */
    static LocalDateTime tomorrowAt(int hour) {
        return LocalDateTime.now().plusDays(1).withHour(hour).withMinute(0).withSecond(0).withNano(0);
    }

    private BookingDetailActivity openDetail(MainActivity main, JsonObject permit, boolean fromPayment) throws InterruptedException {
        // The fromPayment flag is what makes the detail show its thanks or rating dialog in the
        // payment test.
        main.startActivity(BookingDetailActivity.newIntent(main, permit.get("parkingPermitId").getAsString(), BERN_WELLE, fromPayment));
        BookingDetailActivity detail = next(BookingDetailActivity.class);
        // Waiting for the booking number ensures the permit has loaded before any button is
        // clicked.
        awaitText(detail, permit.get("bookingNumber").getAsString());
        return detail;
    }

    @Test
    public void theDetailShowsTheBookingAndItsFacilityWhoseActionsOpenTheirScreens() throws Exception {
        String token = login("4711", Map.of("SPIdPUID", "user-1")).getToken();
        JsonObject permit = book(token, BERN_WELLE, tomorrowAt(8), tomorrowAt(12));
        BookingDetailActivity detail = openDetail(launch(), permit, false);
        assertTrue(texts(detail).containsAll(List.of("BE 12345", "3011 Bern Welle", "CHF 11.00", "Facility information", "Show on map", "Open timetable app")));

        // The facility button is clicked before the info, map and timetable entries, which are
        // clicked only after it.
        detail.findViewById(R.id.booking_detail_facility_fab).performClick();
        detail.findViewById(R.id.booking_detail_facility_info_textView).performClick();
        started(FacilityDetailActivity.class);

        // No browser activity is registered with the shadow package manager, so the map entry can
        // only show the no-browser toast.
        detail.findViewById(R.id.booking_detail_facility_maps_textView).performClick();
        assertEquals(detail.getString(R.string.error_no_browser), ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.booking_detail_facility_sbb_mobile_textView).performClick();
        assertEquals(detail.getString(R.string.error_sbb_mobile_not_installed), ShadowToast.getTextOfLatestToast());
        // once the timetable app is installed, it shows the connections from the facility's town
        ComponentName timetable = new ComponentName("timetable.app", "Connections");
        // Registers an activity for ACTION_VIEW on the timetable scheme; CATEGORY_DEFAULT is
        // needed because implicit intents passed to startActivity carry that category and only
        // match filters that declare it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(timetable);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("timetable");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(timetable, filter);
        detail.findViewById(R.id.booking_detail_facility_sbb_mobile_textView).performClick();
        // The from parameter carries the facility's town, Bern, from the booked facility.
        assertTrue(awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString().startsWith("timetable://connections?from=Bern"));

        detail.findViewById(R.id.booking_detail_refund_button_secondary).performClick();
        Intent refund = started(RefundActivity.class);
        // The refund screen receives the permit id under BOOKING_UUID, the same extra the overview
        // test reads for the detail.
        assertEquals(permit.get("parkingPermitId").getAsString(), refund.getStringExtra("BOOKING_UUID"));
    }

    @Test
    public void afterAPaymentTheThanksDialogShowsUntilEnoughPaymentsAskForARating() throws Exception {
        String token = login("4711", Map.of("SPIdPUID", "user-1")).getToken();
        JsonObject permit = book(token, BERN_WELLE, tomorrowAt(8), tomorrowAt(12));
        ApplicationSharedPreferences prefs = Prail2Application.from(app).getComponent().providePreferencesStore();
        // Starting the counter at 2 makes this open the third completed payment: it rises to 3 and
        // only the thanks dialog shows.
        prefs.setRatingDialogNumberPaymentsCompleted(2);

        MainActivity main = launch();
        BookingDetailActivity detail = openDetail(main, permit, true);
        TextView thanks = dialogView(detail, ThanksDialog.TAG, R.id.dialog_thanks_textView);
        assertEquals(detail.getString(R.string.booking_payment_thanks), thanks.getText().toString());
        assertEquals(3, prefs.getRatingDialogNumberPaymentsCompleted());

        // the fourth payment asks for a rating: later once, then never
        detail = openDetail(main, permit, true);
        // The first choice on this view means later: it sets ask-later and leaves
        // do-not-show-again false.
        dialogView(detail, RatingDialog.TAG, R.id.dialog_rating_later_or_never_again_textView).performClick();
        assertTrue(prefs.isRatingDialogAskLater());
        assertFalse(prefs.isRatingDialogDoNotShowAgain());
        // Once ask-later is set, the same view reads as the never-ask choice, and clicking it sets
        // do-not-show-again.
        detail = openDetail(main, permit, true);
        TextView never = dialogView(detail, RatingDialog.TAG, R.id.dialog_rating_later_or_never_again_textView);
        assertEquals(detail.getString(R.string.rating_dialog_never_ask), never.getText().toString());
        never.performClick();
        assertTrue(prefs.isRatingDialogDoNotShowAgain());

        // Clearing the flag makes the next open show the rating dialog again, this time to test
        // rating at once, which also sets do-not-show-again.
        prefs.setRatingDialogDoNotShowAgain(false);
        detail = openDetail(main, permit, true);
        dialogView(detail, RatingDialog.TAG, R.id.dialog_rating_rate_now).performClick();
        assertEquals("market://details?id=ch.sbb.prail2", awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString());
        assertTrue(prefs.isRatingDialogDoNotShowAgain());
    }

    @Test
    public void extendingABookingBooksAnExtensionOfThePreviousPermit() throws Exception {
        // a customer of its own: the backend keeps the permits of the class's other tests
        String token = login("4712", Map.of("SPIdPUID", "user-2")).getToken();
        JsonObject permit = book(token, BERN_WELLE, tomorrowAt(8), tomorrowAt(12));
        choosePaymentMethod();
        // Billing must be running for the pay click to get a payment answer.
        startBilling();
        MainActivity main = launch();
        BookingDetailActivity detail = openDetail(main, permit, false);

        detail.findViewById(R.id.booking_detail_extend_button).performClick();
        // The detail finishes itself as it hands over to the booking screen.
        assertTrue(detail.isFinishing());
        BookingActivity booking = next(BookingActivity.class);
        awaitText(booking, "Pay CHF 3.00");
        View pay = booking.findViewById(R.id.booking_payment_button);
        // Pay is clicked only once it is enabled and the progress bar is gone, so the click is not
        // lost while the price check runs.
        await(() -> pay.isEnabled() && booking.findViewById(R.id.booking_progressBar).getVisibility() != View.VISIBLE);
        pay.performClick();

        // the extension is booked for the period shown, here from the end of the permit it extends; the payment then answers unpaid
        await(() -> call(token, "GET", "/api/v2/parking-permits", null).getAsJsonArray().size() == 2);
        // Index 1 relies on the backend listing permits in booking order, with the original first.
        JsonObject extension = call(token, "GET", "/api/v2/parking-permits", null).getAsJsonArray().get(1).getAsJsonObject();
        assertFalse(extension.get("originalPermit").getAsBoolean());
        // The JSON values are compared as elements, so the extension must start at exactly the
        // original's end.
        assertEquals(permit.get("validTo"), extension.get("validFrom"));
        assertTrue(call(token, "GET", "/api/v2/parking-permits/" + permit.get("parkingPermitId").getAsString(), null)
                .getAsJsonObject().get("extended").getAsBoolean());
        // the extended booking offers no second extension
        assertEquals(View.GONE, openDetail(main, permit, false).findViewById(R.id.booking_detail_extend_button).getVisibility());
    }

    /** A view of the dialog shown under the tag. */
    @SuppressWarnings("unchecked")
    static <T extends View> T dialogView(AppCompatActivity activity, String tag, int id) throws InterruptedException {
        // The fragment can be added before the dialog is needed, so this waits for the tag; the
        // generic findViewById result is returned as whatever view type the caller assigns.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }
}
