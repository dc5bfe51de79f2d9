/*
 * Drives a parking-pay zone's booking screen under Robolectric against the backend server. It
 * checks the session URL the screen loads, the receipt link the page's JavaScript bridge reveals,
 * and how the saved session opens again from an intent, the main screen's tile and the bookings
 * overview. The first test sets up the account (plate, payment method, a refunded booking) through
 * static helpers shared with BookingDetailTest before the app is launched. The second test leaves
 * the plate and payment method out and checks the message shown instead.
 */
package ch.sbb.prail2.client.android.ui;

import static ch.sbb.prail2.client.android.ui.BookingDetailTest.BERN_WELLE;
import static ch.sbb.prail2.client.android.ui.BookingDetailTest.book;
import static ch.sbb.prail2.client.android.ui.BookingDetailTest.call;
import static ch.sbb.prail2.client.android.ui.BookingDetailTest.choosePaymentMethod;
import static ch.sbb.prail2.client.android.ui.BookingDetailTest.plateAndPaymentMethod;
import static ch.sbb.prail2.client.android.ui.BookingDetailTest.tomorrowAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

import java.util.Map;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewActivity;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.search.SearchActivity;
import ch.sbb.prail2.client.android.ui.webview.ParkingPayWebViewFragment;

/** Park and pay: a zone found in the search opens its booking screen, which creates a session with the backend and shows its page; its end shows the receipt; a saved session is shown again; the running session opens from its tile and from My bookings. */
public class ParkingPayTest extends AppTestSupport {

    /**
     * Facility UUID the search for "8004" then "Zürich" is expected to open; it is reused below
     * for the receipt and ticket intents.
     */
    static final String LANGSTRASSE = "6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e04";

    /**
     * Waits until the booking screen has a WebView and that WebView has loaded some URL, then
     * returns that last loaded URL from Robolectric's shadow. The view is checked for null first
     * so shadowOf is never handed a missing view while the fragment is still being attached.
     */
    private static String shownUrl(BookingActivity booking) throws InterruptedException {
        await(() -> booking.findViewById(R.id.webview) != null && shadowOf((WebView) booking.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        return shadowOf((WebView) booking.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void aSessionIsCreatedAndShownAndOnceSavedIsShownAgain() throws Exception {
        String token = login("4711", Map.of("SPIdPUID", "user-1")).getToken();
        String usage = plateAndPaymentMethod(token, "ZH 999");
        // The usage token the backend returned for "ZH 999" is written straight into the
        // preferences store as the selected plate, so the booking screen finds a plate without a
        // user choosing one.
        Prail2Application.from(app).getComponent().providePreferencesStore()
                .setSelectedLicensePlate(LicensePlateUsageJson.builder().setUsageToken(usage).setVisiblePrint("ZH 999").build());
        choosePaymentMethod();
        // a refunded booking, which can't be extended, has the main screen's first tile until the session starts
        String refunded = book(token, BERN_WELLE, tomorrowAt(8), tomorrowAt(12)).get("parkingPermitId").getAsString();
        // The refund keeps this booking from being extendable, so it holds the first tile only
        // until the parking session begins.
        call(token, "PUT", "/api/v2/parking-permits/" + refunded + "/refund", null);

        MainActivity main = launch();
        main.findViewById(R.id.main_searchBar_layout).performClick();
        SearchActivity search = next(SearchActivity.class);
        SearchTest.type(search, "8004");
        clickText(search.getWindow().getDecorView(), "Zürich");
        BookingActivity booking = next(BookingActivity.class);
        assertEquals(LANGSTRASSE, booking.getIntent().getStringExtra("FACILITY_UUID"));
        // The session page URL is under the backend's "/parkingpay/" path, which is what the next
        // assertion checks.
        String session = shownUrl(booking);
        assertTrue(session, session.startsWith(backend.url() + "/parkingpay/"));
        assertFalse(texts(booking).contains("Show receipt")); // a new session has none yet

        // the page reports the transaction done: the session is saved
        ParkingPayWebViewFragment.ParkingPayJavascriptInterface bridge = (ParkingPayWebViewFragment.ParkingPayJavascriptInterface)
                shadowOf((WebView) booking.findViewById(R.id.webview)).getJavascriptInterface("android");
        // Robolectric runs no page JavaScript, so the test calls the bridge itself, as the page
        // would: first telling it the current page URL, then reporting the transaction.
        bridge.setCurrentPageUrl(session);
        bridge.parkingpayTransactionSuccess();
        idle();
        // Takes the text between "/parkingpay/" and the first '?', e.g.
        // "<backend>/parkingpay/s1?lang=en" gives "s1"; a URL without '?' makes indexOf return -1
        // and substring throw.
        String sessionId = session.substring((backend.url() + "/parkingpay/").length(), session.indexOf('?'));

        // the page reports the session's end: its receipt link shows and opens the receipt
        bridge.parkingpayTransactionTermination();
        await(() -> texts(booking).contains("Show receipt"));
        booking.findViewById(R.id.display_receipt_textView).performClick();
        // The receipt opens outside the app as an ACTION_VIEW intent, and its data is the receipt
        // URL.
        String receipt = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString();
        assertTrue(receipt, receipt.startsWith(backend.url() + "/receipts/"));

        // The intent carries "about:blank" as its page URL, yet the screen is expected to show the
        // saved session URL, so the saved session wins over the URL passed in.
        main.startActivity(BookingActivity.receiptIntent(main, sessionId, "about:blank", LANGSTRASSE, "PARKING_PAY", null));
        assertEquals(session, shownUrl(next(BookingActivity.class)));

        // while it runs, the main screen's tile and My bookings open the session with its receipt
        MainActivity again = launch();
        View root = again.getWindow().getDecorView();
        // find is called twice because the first lookup may still return null while the tile
        // loads; the tile must also be visible before it is clicked.
        await(() -> find(root, "Stop session") != null && find(root, "Stop session").isShown());
        clickText(root, "Stop session");
        Intent tile = started(BookingActivity.class);
        // The tile's intent carries both the session URL and the receipt URL seen above.
        assertEquals(session, tile.getStringExtra("BOOKING_WEB_VIEW_URL"));
        assertEquals(receipt, tile.getStringExtra("RECEIPT_URL"));
        again.startActivity(BookingOverviewActivity.createIntent(again));
        BookingOverviewActivity overview = next(BookingOverviewActivity.class);
        // The bookings overview lists the session under the zone's address text, and clicking it
        // opens the same session URL.
        clickText(overview.getWindow().getDecorView(), "8004 Zürich, Zone 111");
        assertEquals(session, started(BookingActivity.class).getStringExtra("BOOKING_WEB_VIEW_URL"));
    }

    @Test
    public void withoutAPlateAndAPaymentMethodTheScreenSaysWhatIsMissing() throws Exception {
        login("4711", Map.of("SPIdPUID", "user-1"));
        MainActivity main = launch();
        // Opens the booking screen directly with a one-hour parking-pay ticket, without any plate
        // or payment method stored for the account.
        main.startActivity(BookingActivity.ticketIntent(main, LANGSTRASSE, "ONE_HOUR", "PARKING_PAY"));
        BookingActivity booking = next(BookingActivity.class);
        awaitText(booking, "Licence plate and payment method needed");
        assertTrue(texts(booking).contains("Choose a licence plate and a payment method to start a parking session."));
    }
}
