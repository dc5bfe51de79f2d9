/*
 * Refunds a booking through the refund screen, follows it to the confirmation, checks the
 * confirmation's home and back navigation, then asks for a second refund and expects it refused.
 * The account's plate and card are posted to the backend with PaymentMethodsTest.post. The booking
 * is made through the app's own network client, so it exists before the refund screen is opened
 * with its UUID.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.BookingDTO;
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel;
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.refund.RefundActivity;
import ch.sbb.prail2.client.android.ui.refundConfirmation.RefundConfirmationActivity;
import io.reactivex.observers.DisposableSingleObserver;

/** A booking's refund: the refund screen, the refund, and its confirmation. */
public class RefundTest extends AppTestSupport {

    @Test
    public void aBookingIsRefundedAndTheConfirmationShowsIt() throws Exception {
        String token = login("4711", Map.of("SPIdPUID", "user-1")).getToken();
        // The plate's usage token is read from the license-plates response and becomes the
        // booking's usage below.
        String usage = JsonParser.parseString(PaymentMethodsTest.post(backend, "/api/v2/license-plates",
                "{\"licensePlate\":{\"visiblePrint\":\"BE-12345\"}}", token)).getAsJsonObject().get("licensePlateUsageToken").getAsString();
        // The card's alias "alias-1" matches the alias the booking is paid with.
        PaymentMethodsTest.post(backend, "/api/v2/payment-methods", PaymentMethodsTest.VISA, token);
        MainActivity main = launch();
        // Booking after launch means the app component that book() uses is already set up.
        BookingUiModel booked = book(usage);

        main.startActivity(RefundActivity.Companion.newIntent(main, booked.getBookingUuid()));
        RefundActivity refund = next(RefundActivity.class);
        awaitText(refund, "Bern Welle");
        // The refund screen lists the plate, the masked card and the price of the four-hour
        // booking.
        assertTrue(texts(refund).containsAll(List.of("BE-12345", "4242 xxxx xxxx 4242", "CHF 11.00")));

        refund.findViewById(R.id.button).performClick();
        RefundConfirmationActivity confirmation = next(RefundConfirmationActivity.class);
        awaitText(confirmation, booked.getBookingNumber());
        assertTrue(texts(confirmation).containsAll(List.of("BE-12345", "CHF 11.00")));

        shadowOf(confirmation).clickMenuItem(R.id.sbb_logo);
        Intent home = started(MainActivity.class);
        // The logo leads home with FLAG_ACTIVITY_CLEAR_TOP set, so the screens above the main
        // screen are cleared.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Toolbar toolbar = refund.findViewById(R.id.toolbar_toolbar);
        // Clicks every ImageButton child of the toolbar; the back arrow is expected to be one of
        // them, and it must finish the refund screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the back arrow
            }
        }
        assertTrue(refund.isFinishing());

        // its details stay readable, but a second refund is refused as already made
        main.startActivity(RefundActivity.Companion.newIntent(main, booked.getBookingUuid()));
        RefundActivity again = next(RefundActivity.class);
        awaitText(again, "Bern Welle");
        again.findViewById(R.id.button).performClick();
        assertTrue(BookingTest.dialogTexts(BookingTest.awaitDialog(again, ActionDialog.class))
                .containsAll(List.of("Already refunded", "This ticket has already been refunded.")));
    }

    /** A four-hour booking tomorrow, made through the app's repository as the booking screen makes it. */
    private BookingUiModel book(String usage) throws InterruptedException {
        // Tomorrow at 08:00:00.000 local time; the end below is four hours later, at 12:00.
        LocalDateTime start = LocalDateTime.now().plusDays(1).withHour(8).withMinute(0).withSecond(0).withNano(0);
        // Same facility UUID that SearchTest expects for Bern Welle, so the refund screen shows
        // "Bern Welle".
        BookingDTO booking = new BookingDTO(UUID.fromString("6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e01"), null, usage, null,
                start.atZone(ZoneId.systemDefault()), start.plusHours(4).atZone(ZoneId.systemDefault()), "alias-1");
        // The observer sets the result from its callback, and await polls this reference until it
        // is no longer null.
        AtomicReference<BookingUiModel> booked = new AtomicReference<>();
        Prail2Application.from(app).getComponent().provideNetworkClient().postBooking("Bern Welle", "3011", "Bern", "PARK_AND_RAIL", booking,
                new DisposableSingleObserver<BookingUiModel>() {
                    @Override public void onSuccess(BookingUiModel value) { booked.set(value); }
                    // A failed booking is turned into an AssertionError instead of leaving the
                    // reference null.
                    @Override public void onError(Throwable e) { throw new AssertionError(e); }
                });
        await(() -> booked.get() != null);
        return booked.get();
    }
}
