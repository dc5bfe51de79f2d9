/*
 * Checks two start-up steps of the data layer against a local BackendServer: the preferences
 * migration from schema 1 to 2, and remote config defaults. Each test signs in first, then builds
 * a fresh DataLayer, which already runs the migration once, and closes it afterwards. The
 * migration test rewinds the schema to 1 with the old keys and runs the migration again.
 */
package ch.sbb.prail2.client.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.swisspass.SwissPassTestSupport;

/** What the Application runs around the data layer: migration, remote config (the foreground refresh runs from the launcher in StartTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStartTest extends SwissPassTestSupport {

    private final Application context = RuntimeEnvironment.getApplication();
    private DataLayer data;

    @Before
    public void start() throws Exception {
        // Signing in must come before DataLayer, whose repository is built from the signed-in
        // client.
        login("4711", Map.of("SPIdPUID", "user-1"));
        data = new DataLayer(context, new SwissPassRepository(client));
    }

    @After
    public void stop() {
        data.close();
    }

    @Test
    public void preferencesOfSchema1MoveToSchema2() {
        // A saved plate on the backend gives the migration something to match. Waiting for
        // recorded headers ensures the request reached the server.
        data.repository.saveLicensePlate("BE 12345", new DataLayer.One<>());
        DataLayer.await(() -> !data.backend.lastHeaders.isEmpty());
        // an install of schema 1: the old keys of the device id and the plate number
        data.preferences.setSharedPreferencesSchemaVersion(1L);
        // apply writes to disk later but updates the in-memory map at once, so the migration sees
        // these keys straight away.
        data.preferences.getSharedPreferences().edit().putString("device_id", "device-7").putString("licence_plate", "12345").apply();

        // Runs with the schema at 1, so the step that moves the old keys applies.
        data.migration.run();

        assertEquals(2L, data.preferences.getSharedPreferencesSchemaVersion());
        assertEquals("device-7", data.preferences.getDeviceId());
        assertFalse(data.preferences.getSharedPreferences().contains("licence_plate"));
        // The selected plate is filled in asynchronously, and the old number 12345 ends up as the
        // plate saved above, BE 12345.
        DataLayer.await(() -> data.preferences.getSelectedLicensePlate() != null);
        assertEquals("BE 12345", data.preferences.getSelectedLicensePlate().getVisiblePrint());
    }

    @Test
    public void remoteConfigGivesItsDefaults() {
        AtomicBoolean fetched = new AtomicBoolean();
        data.remoteConfig.fetchAndActivate(new RemoteConfig.FetchCallback() {
            @Override public void onSuccess() { fetched.set(true); }
            @Override public void onFailure() { }
        });
        // await gives up after its rounds without failing, so the assert below is what catches a
        // fetch that never succeeds.
        DataLayer.await(fetched::get);
        assertTrue(fetched.get());
        // All three values come from the default configs, since no remote values are set.
        assertEquals(10_000_000L, data.remoteConfig.getMinimumRequiredVersionCode());
        assertEquals(0L, (long) data.remoteConfig.getUserLocationUpdateDistance());
        assertEquals("", data.remoteConfig.getDataTransMerchantId());
    }
}
