package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.updateenforcer.UpdateEnforcerActivity;

/** The program's start: the Application's set-up, the splash screen and the update screen. */
public class StartTest extends AppTestSupport {

    @Test
    public void theApplicationSetsUpAndTheSplashOpensTheMainScreen() throws Exception {
        assertEquals(2L, Prail2Application.from(app).getComponent().providePreferencesStore().getSharedPreferencesSchemaVersion());

        MainActivity main = launch();

        assertTrue(main.getSupportFragmentManager().getFragments().size() > 0);
        TextView search = main.findViewById(R.id.main_searchBar_textView);
        assertEquals(Typeface.createFromAsset(app.getAssets(), "fonts/SBBWeb-Light.ttf"), search.getTypeface());
    }

    @Test
    public void aRequiredUpdateOpensTheUpdateScreenWhoseButtonOpensTheStorePage() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("android_minimum_required_version_code", "9.0.0"));
        startFromLauncher();

        UpdateEnforcerActivity update = next(UpdateEnforcerActivity.class);
        update.findViewById(R.id.update_enforcer_update_button).performClick();

        Intent store = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("market://details?id=ch.sbb.prail2", store.getDataString());
    }

    @Test
    public void aScreenThatStartsWhileAnUpdateIsRequiredOpensTheUpdateScreen() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("android_minimum_required_version_code", "9.0.0"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app)).setup().get();

        next(UpdateEnforcerActivity.class);
        assertTrue(main.isFinishing());
    }
}
