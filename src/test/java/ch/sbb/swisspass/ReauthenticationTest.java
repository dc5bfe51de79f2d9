/*
 * Robolectric tests of reauthentication on a device whose keyguard reports itself secure, with the
 * fingerprint permission granted and a user already logged in. The screen-lock path opens
 * ScreenLockActivity, which must ask for the device credential and pass a successful result on.
 * The fingerprint path also needs the feature, the hardware and an enrolled fingerprint; without
 * them the request fails with a code. Results arrive through callbacks into AtomicReferences that
 * await fills by idling the main looper.
 */
package ch.sbb.swisspass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Reauthentication with the device's screen lock or a fingerprint. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReauthenticationTest extends SwissPassTestSupport {

    @Before
    public void secureDevice() throws Exception {
        ShadowKeyguardManager keyguard = shadowOf(app.getSystemService(KeyguardManager.class));
        keyguard.setIsKeyguardSecure(true);
        keyguard.setIsDeviceSecure(true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        login("4711", Map.of("givenname", "Anna"));
    }

    private Activity openScreenLock(ReauthenticationMethod method, AtomicReference<AuthResponse> result) throws InterruptedException {
        client.requestAuthentication(method, "Confirm the payment", result::set);
        // Other starts are skipped until the SDK starts ScreenLockActivity, which the test then
        // builds from that intent.
        Intent lock = started(ScreenLockActivity.class);
        return Robolectric.buildActivity(ScreenLockActivity.class, lock).setup().get();
    }

    @Test
    public void screenLockConfirmsTheUser() throws Exception {
        AtomicReference<AuthResponse> result = new AtomicReference<>();
        Activity lock = openScreenLock(ReauthenticationMethod.DEVICE_SCREENLOCK, result);

        // The lock screen must start the confirm-credential prompt for a result, and feeding
        // RESULT_OK back answers it as the user would.
        Intent prompt = shadowOf(lock).getNextStartedActivityForResult().intent;
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, prompt.getAction());
        shadowOf(lock).receiveResult(prompt, Activity.RESULT_OK, null);
        assertEquals(0, await(result).getCode());
    }

    @Test
    public void fingerprintConfirmsTheUser() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // One enrolled fingerprint is set, so that the method has something to match.
        fingerprints.setDefaultFingerprints(1);
        AtomicReference<AuthResponse> result = new AtomicReference<>();
        openScreenLock(ReauthenticationMethod.FINGERPRINT_ONLY, result);

        fingerprints.authenticationSucceeds();
        // 1300 ms of looper time lets the work that follows the successful scan run before the
        // result is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(0, await(result).getCode());
    }

    @Test
    public void unusableFingerprintIsRefused() throws Exception {
        AtomicReference<AuthResponse> result = new AtomicReference<>();
        // Unlike fingerprintConfirmsTheUser, no fingerprint feature or hardware is set here, so
        // the request must come back with 20005 without a screen being built.
        client.requestAuthentication(ReauthenticationMethod.FINGERPRINT_ONLY, "Confirm the payment", result::set);
        assertEquals("method not available", 20005, await(result).getCode());
    }
}
