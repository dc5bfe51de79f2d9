/*
 * Runs the consent flow end to end under Robolectric. It wires preferences, analytics and the
 * consent manager in the order the app does. It then accepts the banner's dialog and checks that
 * the analytics preference is on and that one screen hit is sent. Finally it declines in the
 * preference centre and checks the reverse. choose clicks a button of the newest alert dialog and
 * drains the main looper, so the consent handlers have run before each assert.
 */
package ch.sbb.prail2.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.Tracker;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;

/** The consent given in the banner switches analytics and tracking on, refused in the preference centre off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * If no alert dialog has been shown, getLatestDialog gives null and the click fails with a
     * NullPointerException.
     */
    private static void choose(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the work the click posted to the main thread, including the delivery of the
        // consent choice.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theConsentSwitchesAnalyticsAndTrackingOnAndOff() {
        // as the Application sets them up
        ApplicationSharedPreferences preferences = new ApplicationSharedPreferences(
                PreferenceManager.getDefaultSharedPreferences(context), new Gson());
        // The reporter gets the preferences before the tracker and consent SDK start, so changes
        // to the consent land in these preferences.
        AnalyticsReporter.INSTANCE.setSharedPreferences(preferences);
        AnalyticsTracker.INSTANCE.initialize(context);
        OneTrustConsentManager.INSTANCE.initSdk(context);
        Tracker tracker = ATInternet.getInstance().getTracker(context, context.getString(R.string.at_internet_tracker_name), new HashMap<>());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OneTrustConsentManager.INSTANCE.setActivity(activity);
        OneTrustConsentManager.INSTANCE.registerConsentReceiver(context);

        OneTrustConsentManager.INSTANCE.startSdk(context);
        // The receiver was registered before startSdk, so it is in place when this answer comes.
        choose(DialogInterface.BUTTON_POSITIVE);
        // The count is taken after accepting, so the single screen tracked next must add exactly
        // one hit, e.g. 5 becomes 6.
        int hits = tracker.sentHits.size();
        AnalyticsTracker.INSTANCE.trackScreen("Main", "", "", "");
        assertTrue(preferences.isFirebaseAnalyticsEnabled());
        assertEquals(hits + 1, tracker.sentHits.size());

        OneTrustConsentManager.INSTANCE.showPreferenceCenter(activity);
        choose(DialogInterface.BUTTON_NEGATIVE);
        AnalyticsTracker.INSTANCE.trackScreen("Main", "", "", "");
        assertFalse(preferences.isFirebaseAnalyticsEnabled());
        // The count stays at hits + 1: once consent is refused, the tracked screen is not sent.
        assertEquals(hits + 1, tracker.sentHits.size());
        // Unregistering keeps this receiver from outliving the test's application.
        OneTrustConsentManager.INSTANCE.unregisterConsentReceiver(context);
    }
}
