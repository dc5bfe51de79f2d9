/*
 * Robolectric tests that drive the app's start through its screens: the Application's component
 * set-up, the splash screen leading to the main screen, the work done in the foreground, and the
 * update screen forced by a remote-config minimum version. The foreground work is observed through
 * Timber log messages, tracker hits and the stored payment method. Each test builds activities
 * with Robolectric controllers from the intents that earlier screens started, so the order of the
 * setup, pause, stop and destroy calls follows what the system would do. The foreground test
 * plants a Timber tree and uproots it in a finally block, so later tests do not log into its stale
 * list.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.Tracker;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.inject.component.AppDependencies;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.main.MainFragment;
import ch.sbb.prail2.client.android.ui.search.SearchActivity;
import ch.sbb.prail2.client.android.ui.splash.SplashActivity;
import ch.sbb.prail2.client.android.ui.updateenforcer.UpdateEnforcerActivity;
import timber.log.Timber;

/** The program's start: the Application's set-up, the splash screen, the update screen and the foreground work. */
public class StartTest extends AppTestSupport {

    @Test
    public void theApplicationSetsUpAndTheSplashOpensTheMainScreen() throws Exception {
        // Checked before any screen starts, so the value comes from the Application's own set-up
        // and not from an activity.
        assertEquals(2L, Prail2Application.from(app).getComponent().providePreferencesStore().getSharedPreferencesSchemaVersion());

        startFromLauncher();
        // The main screen is built from the intent that the launch actually started, so this fails
        // if the splash routes anywhere else first.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        MainActivity main = controller.get();

        assertTrue(main.getSupportFragmentManager().getFragments().size() > 0);
        TextView search = main.findViewById(R.id.main_searchBar_textView);
        // The search bar must carry the light font that is loaded from the app's assets.
        assertEquals(Typeface.createFromAsset(app.getAssets(), "fonts/SBBWeb-Light.ttf"), search.getTypeface());

        // a rotation keeps the one main screen that the fragment manager restores
        controller.recreate();
        // Only MainFragment instances are counted. A second one would appear if the activity added
        // a fresh fragment on recreation instead of keeping the restored one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainFragment).count());
    }

    @Test
    public void inTheForegroundTheAppFetchesConfigStartsConsentWhoseAcceptTurnsTrackingOnAndRefreshesThePaymentMethod() throws Exception {
        // Synchronized because messages may arrive from worker threads while the test reads the
        // list.
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        };
        Timber.plant(tree);
        try {
            AppDependencies component = Prail2Application.from(app).getComponent();
            // Fetched under the app's tracker name, so that sentHits shows the hits the app sends
            // under that name.
            Tracker tracker = ATInternet.getInstance().getTracker(app, app.getString(R.string.at_internet_tracker_name), new HashMap<>());
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
            // The splash is torn down only after the main screen is up, as the system would finish
            // it after navigating on.
            splash.pause().stop().destroy();

            // Both messages come from work started by the launch: the remote-config fetch and the
            // consent data fetch for the configured domain.
            assertTrue(log.contains("Firebase remote config fetch succeeded"));
            assertTrue(log.stream().anyMatch(m -> m.startsWith("Data fetched for " + app.getString(R.string.ot_domain_identifier))));
            main.get().findViewById(R.id.main_searchBar_layout).performClick();
            ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup();
            // With the main screen paused, the consent dialog is the latest one shown, and
            // accepting it through its positive button must switch analytics on.
            main.pause().stop();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the work queued by the accept click run before the preference is read.
            idle();
            assertTrue(component.providePreferencesStore().isFirebaseAnalyticsEnabled());

            // signed in, the user has picked a card, whose expiry the backend has since renewed
            String token = login("4711", Map.of("SPIdPUID", "user-1")).getToken();
            // The store starts with expiry year 26, while the await below expects 30, the year the
            // card posted to the backend carries.
            PaymentMethodsTest.post(backend, "/api/v2/payment-methods", PaymentMethodsTest.VISA, token);
            PaymentMethodStore store = component.providePaymentRepository();
            store.savePaymentMethod(PaymentMethodJson.create("VISA", "alias-1", "Anna", "Muster", 12, 26, "4242 xxxx xxxx 4242"));
            toBackgroundAndBack(search);
            // Awaited rather than asserted, since the refresh finishes only after the screen is
            // back in the foreground.
            await(() -> store.getPaymentMethod().getExpiringYear() == 30);

            // deleted on the backend, the card is cleared at the next foreground, where the screen's hit is recorded
            HttpURLConnection delete = (HttpURLConnection) new URL(backend.url() + "/api/v2/payment-methods/alias-1").openConnection();
            delete.setRequestMethod("DELETE");
            delete.setRequestProperty("Authorization", "Bearer " + token);
            // A 204 confirms that the backend removed the card before the next foreground, so the
            // refresh finds none.
            assertEquals(204, delete.getResponseCode());
            // Hits sent before this point are skipped, so only those from this return to the
            // foreground count.
            int hits = tracker.sentHits.size();
            toBackgroundAndBack(search);
            await(() -> store.getPaymentMethod() == null);
            assertTrue(tracker.sentHits.subList(hits, tracker.sentHits.size()).stream().anyMatch(h -> h.endsWith("&p=Standorte::Standort suchen::::Standort suchen")));
        } finally {
            Timber.uproot(tree);
        }
    }

    /** The user leaves the app from the shown screen (the process lifecycle stops after its delay) and comes back. */
    private static void toBackgroundAndBack(ActivityController<?> shown) {
        // Without the one-second idle, the delayed stop would not have run yet, and the resume
        // would not count as coming back from the background.
        shown.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown.restart().resume();
    }

    @Test
    public void aRequiredUpdateOpensTheUpdateScreenWhoseButtonOpensTheStorePage() throws Exception {
        // Set as a remote-config default, the minimum is read without any fetch; the test then
        // expects the app's version to fall below it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("android_minimum_required_version_code", "9.0.0"));
        startFromLauncher();

        // The launch must lead to the update screen rather than to the main screen.
        UpdateEnforcerActivity update = next(UpdateEnforcerActivity.class);
        update.findViewById(R.id.update_enforcer_update_button).performClick();

        // Other starts are skipped until a VIEW intent arrives, and its data must be the store
        // page for this package.
        Intent store = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("market://details?id=ch.sbb.prail2", store.getDataString());
    }

    @Test
    public void aScreenThatStartsWhileAnUpdateIsRequiredOpensTheUpdateScreen() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("android_minimum_required_version_code", "9.0.0"));

        // Built directly rather than through the splash, so the version check must come from the
        // screen itself as it starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app)).setup().get();

        next(UpdateEnforcerActivity.class);
        // Once it has sent the user to the update screen, the screen must finish itself.
        assertTrue(main.isFinishing());
    }
}
