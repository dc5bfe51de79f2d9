package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.inject.module.SwissPassModule;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.splash.SplashActivity;
import ch.sbb.swisspass.SwissPassLoginClient;
import ch.sbb.swisspass.SwissPassTestSupport;
import payment.BillingServer;

/**
 * Runs the app from its launcher as Robolectric hosts it, against the stand-ins: the backend (one
 * for each test class, started before the Application builds its graph), the sign-in service with
 * the browser played by the tests, and, where a test asks for it, the billing service.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport extends SwissPassTestSupport {

    protected static BackendServer backend;
    protected BillingServer billing;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = BackendServer.start();
        System.setProperty("prail2.backend.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("prail2.backend.url");
        backend.close();
    }

    /**
     * The login SDK's client, made and saved again (after the app's graph made its own) with
     * settings built now that swisspass.server.url names this test's sign-in stand-in (the
     * Application was created first).
     */
    @Override
    protected SwissPassLoginClient createClient() {
        Prail2Application.from(app).getComponent().provideSwissPassService();
        return SwissPassLoginClient.initialize(app, new SwissPassModule().provideSwissPassSettings(app));
    }

    /**
     * The manifest's providers, started as a device starts them (Robolectric starts none): Firebase
     * and the process lifecycle, which runs the app's foreground work.
     */
    @Before
    @SuppressWarnings("unchecked")
    public void startProviders() throws Exception {
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /** Starts the billing stand-in (it answers unpaid) and points the payment SDK at it. */
    protected void startBilling() throws Exception {
        billing = new BillingServer();
        System.setProperty("datatrans.server.url", billing.url());
        System.setProperty("javax.net.ssl.trustStore", billing.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", billing.trustStorePassword());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @After
    public void stopBilling() throws Exception {
        if (billing != null) {
            billing.close();
            for (String key : new String[]{"datatrans.server.url", "javax.net.ssl.trustStore",
                    "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
                System.clearProperty(key);
            }
        }
    }

    /** Starts the app from its launcher intent, which shows the splash screen. */
    protected SplashActivity startFromLauncher() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Starts the app from its launcher; the splash screen opens the main screen. */
    protected MainActivity launch() throws InterruptedException {
        startFromLauncher();
        return next(MainActivity.class);
    }

    /** The next activity of the given class that the app starts, created and shown. */
    protected <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent intent = started(type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands the result that a started activity finished with back to the activity that asked for it. */
    protected void returnResult(Activity started, Activity caller) {
        assertTrue("finished", started.isFinishing());
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while the app's threads do their work. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first text view under the root that shows exactly the text (not a field typed into). */
    static View find(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the text under the root, then clicks its clickable parent (a row, say). */
    static void clickText(View root, String text) throws InterruptedException {
        await(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Waits until the screen shows the text. */
    protected static void awaitText(Activity activity, String text) throws InterruptedException {
        await(() -> texts(activity).stream().anyMatch(t -> t.contains(text)));
    }
}
