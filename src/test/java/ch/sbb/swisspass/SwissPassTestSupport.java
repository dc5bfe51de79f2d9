package ch.sbb.swisspass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import ch.sbb.swisspass.standin.LoginServer;

/**
 * Runs the login SDK as the app sets it up (SwissPassModule's settings), against the sign-in
 * stand-in, with a browser that offers custom tabs installed; the tests play the browser.
 */
public abstract class SwissPassTestSupport {
    static final String CLIENT_ID = "prail_android";
    static final String REDIRECT = "ch.sbb.prail2://oauth/callback";

    protected final Application app = RuntimeEnvironment.getApplication();
    protected LoginServer server;
    protected SwissPassLoginClient client;

    @Before
    public void startSdk() throws Exception {
        TestKeyStore.install();
        server = new LoginServer();
        System.setProperty("swisspass.server.url", server.url());
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        packages.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        view.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName("org.example.browser", "org.example.browser.Tabs");
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService"); // no warm-up connection
        client = createClient();
    }

    protected SwissPassLoginClient createClient() {
        return SwissPassLoginClient.initialize(app, new Settings(CLIENT_ID, "sbbprail", REDIRECT, Environment.PRODUCTION));
    }

    @After
    public void stopServer() {
        System.clearProperty("swisspass.server.url");
        server.close();
    }

    /** Idles the main looper until the SDK's threads have delivered the result. */
    protected static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no result", result.get());
        return result.get();
    }

    /** The next activity start that matches, skipping others. */
    protected Intent awaitStarted(Predicate<Intent> match) throws InterruptedException {
        AtomicReference<Intent> found = new AtomicReference<>();
        for (int i = 0; i < 500 && found.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && match.test(next)) {
                found.set(next);
            } else if (next == null) {
                Thread.sleep(10);
            }
        }
        return await(found);
    }

    /** The next start of an activity of the given class, skipping others (implicit intents too). */
    protected Intent started(Class<?> type) throws InterruptedException {
        return awaitStarted(i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    /** Opens the custom tab that the SDK asks for and returns the tab host and the URL it shows. */
    protected ActivityController<CustomTabActivity> openTab() throws InterruptedException {
        Intent open = awaitStarted(i -> CustomTabActivity.ACTION_CUSTOM_TAB_OPEN.equals(i.getAction()));
        return Robolectric.buildActivity(CustomTabActivity.class, open).setup();
    }

    protected Uri tabUrl(ActivityController<CustomTabActivity> tab) {
        return tab.getIntent().getParcelableExtra(CustomTabActivity.EXTRA_URI);
    }

    /** The browser follows a link on the stand-in and returns where it is redirected to. */
    protected static String browse(Uri url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        try {
            return connection.getHeaderField("Location");
        } finally {
            connection.disconnect();
        }
    }

    /** The browser's redirect into the app: the OS starts OAuthActivity, which hands it to the tab. */
    protected void redirect(ActivityController<CustomTabActivity> tab, String uri) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals("the manifest routes it", OAuthActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        Robolectric.buildActivity(OAuthActivity.class, view).create();
        tab.newIntent(awaitStarted(i -> CustomTabActivity.ACTION_CUSTOM_TAB_REDIRECT.equals(i.getAction())));
    }

    protected TokenResponse requestToken(boolean refresh) throws InterruptedException {
        AtomicReference<TokenResponse> result = new AtomicReference<>();
        client.requestToken(refresh, result::set);
        return await(result);
    }

    /** A whole login of the given user, as the app's login does it; the tab, finished then, is closed as the system does. */
    protected TokenResponse login(String subject, Map<String, Object> profile) throws Exception {
        server.signInAs(subject, profile);
        AtomicReference<TokenResponse> result = new AtomicReference<>();
        client.requestLogin(new ScopeSet(), result::set);
        ActivityController<CustomTabActivity> tab = openTab();
        redirect(tab, browse(tabUrl(tab)));
        await(result);
        tab.pause().stop().destroy();
        return result.get();
    }
}
