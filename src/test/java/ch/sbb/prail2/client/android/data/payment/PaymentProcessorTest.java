/*
 * Drives PaymentProcessor's two entry points, createSinglePayment for registering a method and
 * createObservablePayment for paying, against a local BillingServer. Results are read through
 * RxJava TestObservers, the session's completion phase and the requests the server logged. Each
 * test gets a fresh server, and its URL and PKCS12 trust store are published as JVM system
 * properties before the test and cleared after it; because those properties are process-wide,
 * tests that use them cannot run side by side. Dialogs the SDK shows are advanced by idling the
 * main looper.
 */
package ch.sbb.prail2.client.android.data.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ch.datatrans.payment.BusinessException;
import ch.datatrans.payment.ClientSettings;
import ch.datatrans.payment.CompletionPhase;
import ch.datatrans.payment.DefaultStringProvider;
import ch.datatrans.payment.PaymentData2;
import ch.datatrans.payment.PaymentDialog;
import ch.datatrans.payment.PaymentMethod;
import ch.datatrans.payment.PaymentMethodType;
import ch.datatrans.payment.PaymentSession2;
import ch.sbb.prail2.R;
import io.reactivex.observers.TestObserver;
import payment.BillingServer;

/**
 * The two payment jobs as the payment-method and booking screens hand them to PaymentProcessor,
 * run through the payment SDK (PaymentSession2, PaymentController, ApiClient, PinnedHttps) against
 * the stand-in billing server, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentProcessorTest {

    /**
     * Replaced in each test by startServer and closed by stopServer.
     */
    private BillingServer server;

    // Started per test, once the sandbox has its security providers, which the server's TLS uses too.
    @Before
    public void startServer() throws Exception {
        server = new BillingServer();
        System.setProperty("datatrans.server.url", server.url());
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", server.trustStorePassword());
        // Set explicitly so the JVM reads the server's store file as PKCS12 rather than as its
        // default store type.
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        // Clears exactly the four properties startServer set, so later tests see the JVM defaults
        // again.
        for (String key : new String[]{"datatrans.server.url", "javax.net.ssl.trustStore",
                "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
            System.clearProperty(key);
        }
    }

    /**
     * Each call creates a fresh Activity to host the SDK's dialogs, with the SDK's default
     * strings.
     */
    private static PaymentDialog dialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        return new PaymentDialog(new DefaultStringProvider(), activity);
    }

    @Test
    public void registeringTwintIsCanceledFromTheRetryDialogWhenItsRequestCannotBeSent() {
        // A session for registering one payment method, with settings built from a merchant id,
        // the currency CHF and a single method entry.
        PaymentSession2 session = new PaymentSession2(dialog(), new ClientSettings("1100000000", "CHF",
                Collections.singletonList(new PaymentData2(PaymentMethodType.TWINT))));

        // createSinglePayment would emit the registered method; here it is expected to end in an
        // error instead.
        TestObserver<PaymentMethod> alias = new PaymentProcessor(RuntimeEnvironment.getApplication())
                .createSinglePayment(session).test();

        // The request's HTTP method is a hidden (blank) string, so it is not sent and the SDK asks.
        AlertDialog retry = awaitDialog();
        // The negative button's label is compared with the app's cancel string resource, so the
        // check fails if another dialog is showing or the label differs.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.datatrans_cancel_label),
                retry.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The click is handled on the main looper, so it is idled before waiting on the observer.
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // With the timeout this returns after 20 seconds even if no event came; assertError then
        // fails rather than the test hanging.
        alias.awaitTerminalEvent(20, TimeUnit.SECONDS);
        alias.assertError(CancelPaymentException.class);
        assertEquals(CompletionPhase.CANCELED, session.getStatus());
        // An empty request log shows the cancel happened before anything reached the server.
        assertTrue(server.requests().isEmpty());
    }

    /** The SDK's retry dialog; its loading indicator, a progress dialog, shows first when the request is slow. */
    private static AlertDialog awaitDialog() {
        // Loops under a 20-second deadline while there is no dialog or the latest one is a
        // ProgressDialog, which is itself an AlertDialog and would otherwise be returned. If the
        // deadline passes, whatever dialog is latest (possibly null or the progress one) is
        // returned, and the caller's button lookups fail.
        long end = System.currentTimeMillis() + 20_000;
        while ((ShadowAlertDialog.getLatestAlertDialog() == null || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void payingWithAnUnpaidMobileTokenEndsInABusinessError() {
        // A session built from a mobile token string alone, with no client settings.
        PaymentSession2 session = new PaymentSession2(dialog(), "00000000000000000000000000000000f00d");

        TestObserver<PaymentSession2> states = new PaymentProcessor(RuntimeEnvironment.getApplication())
                .createObservablePayment(session).test();

        states.awaitTerminalEvent(20, TimeUnit.SECONDS);
        // createObservablePayment ends with BusinessException and leaves the session in the ERROR
        // phase.
        states.assertError(BusinessException.class);
        assertEquals(CompletionPhase.ERROR, session.getStatus());
        // The last request the server logged was a GET, so the SDK did reach the server before
        // failing.
        assertTrue(server.requests().get(server.requests().size() - 1).startsWith("GET "));
    }
}
