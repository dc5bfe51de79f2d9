/*
 * Robolectric tests of two web-view screens. The first is the generic web view, opened with a
 * payment page URL and a title, whose load error offers a retry dialog. The second is the booking
 * screen's receipt view, which loads a session page from the test backend and shows a receipt
 * link. Both start from the main screen, take the next started activity, and inspect the WebView
 * through its Robolectric shadow, which records the last URL passed to loadUrl.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

import java.util.Map;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.webview.WebViewActivity;

/** The web views: the TWINT page with its error dialog, and the park-and-pay session with its receipt. */
public class WebViewTest extends AppTestSupport {

    @Test
    public void theTwintPageOpensAndAFailedLoadOffersARetry() throws Exception {
        MainActivity main = launch();
        String url = main.getString(R.string.url_twint);
        main.startActivity(WebViewActivity.createIntent(main, url, "TWINT"));
        WebViewActivity web = next(WebViewActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(texts(web).contains("TWINT"));

        // There is no active network while the error is reported, as on a real disconnect.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        view.loadUrl("about:blank"); // the user has followed a link
        // -2 is WebViewClient's host-lookup error code, reported for the original page URL.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_INTERNET_DISCONNECTED", url);
        idle();
        // The error alone must not reload anything; the followed link stays the last load until
        // the retry.
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
        clickText(PaymentMethodsTest.dialog(web).requireDialog().getWindow().getDecorView(), main.getString(R.string.alert_buttonretry_title));
        // Retry reloads the page's own URL, not the link the user followed.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void theParkAndPayWebViewShowsTheSessionPageAndItsReceiptLink() throws Exception {
        login("4711", Map.of("SPIdPUID", "user-1"));
        MainActivity main = launch();
        String session = backend.url() + "/parkingpay/session-1";
        String receipt = backend.url() + "/receipts/session-1.pdf";
        main.startActivity(BookingActivity.receiptIntent(main, "session-1", session, "6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e03", "PARKING_PAY", receipt));
        BookingActivity booking = next(BookingActivity.class);

        // Awaited because the web view appears only after the booking screen has loaded.
        await(() -> booking.findViewById(R.id.webview) != null);
        WebView view = booking.findViewById(R.id.webview);
        await(() -> session.equals(shadowOf(view).getLastLoadedUrl()));
        View link = booking.findViewById(R.id.display_receipt_textView);
        assertEquals(View.VISIBLE, link.getVisibility());

        // Clicking the link must hand the receipt URL to a VIEW intent instead of loading it in
        // the web view.
        link.performClick();
        Intent open = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(receipt, open.getDataString());
    }
}
