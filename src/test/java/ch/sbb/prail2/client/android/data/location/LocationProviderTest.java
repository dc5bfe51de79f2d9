/*
 * Checks, under Robolectric, that LocationProvider reports location as enabled once fine-location
 * permission is granted and the GPS provider is on, and that a fix simulated through the shadow
 * LocationManager reaches a requestLocation subscriber and becomes the last-known location read
 * through the companion. Permission and provider states are set before the provider is built. The
 * subscription is made before the fix is simulated, and the main looper is idled so delivery
 * happens before the assertions run.
 */
package ch.sbb.prail2.client.android.data.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import io.reactivex.observers.TestObserver;

/** The device's position, as the nearby search asks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationProviderTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * A RemoteConfig whose fetch reports failure at once and which gives a null update distance,
     * so the provider is built with no distance setting.
     */
    private static final RemoteConfig NO_DISTANCE = new RemoteConfig() {
        @Override public void fetchAndActivate(FetchCallback callback) { callback.onFailure(); }
        @Override public Long getUserLocationUpdateDistance() { return null; }
        @Override public long getMinimumRequiredVersionCode() { return 0; }
        @Override public String getDataTransMerchantId() { return ""; }
    };

    /**
     * Builds a GPS-provider fix at the given coordinates, stamped with the current time rather
     * than left at zero.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void fixesOfTheDeviceAreDeliveredAndRemembered() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        LocationProvider provider = new LocationProvider(context, NO_DISTANCE);
        assertTrue(provider.isLocationEnabled());
        // Before any fix arrives the last-known location does not count as accurate, so the check
        // after the simulated fix shows that the fix changed it.
        assertFalse(LocationProvider.Companion.isLocationAccurate(LocationProvider.Companion.getLastKnown()));

        // Subscribing first puts the provider's listener in place before simulateLocation runs; a
        // fix simulated earlier would have nothing to reach.
        TestObserver<Location> fixes = provider.requestLocation().test();
        locations.simulateLocation(at(46.949, 7.439));
        // Robolectric's main looper does not run queued work by itself, so it is idled to deliver
        // the fix before the value count is checked.
        shadowOf(Looper.getMainLooper()).idle();

        fixes.assertValueCount(1);
        assertEquals(46.949, fixes.values().get(0).getLatitude(), 1e-6);
        assertTrue(LocationProvider.Companion.isLocationAccurate(LocationProvider.Companion.getLastKnown()));
        fixes.dispose();
    }
}
