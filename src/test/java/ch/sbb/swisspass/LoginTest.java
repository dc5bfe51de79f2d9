/*
 * Robolectric tests of the login flow. They cover a full login through the custom tab and the
 * redirect, reading the stored token back after the client is rebuilt, refusing a rebuild without
 * saved settings, resetting the card state when a different user signs in, and cancelling when the
 * tab is left without a redirect. Each full login goes through the support class, which signs the
 * user in on the local server before the client asks for the login.
 */
package ch.sbb.swisspass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Login through the custom tab and the redirect, with the PKCE token exchange. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest extends SwissPassTestSupport {

    @Test
    public void loginExchangesTheCodeAndStoresTheTokens() throws Exception {
        TokenResponse result = login("4711", Map.of("givenname", "Anna", "sn", "Muster", "authenEmail", "anna@example.org"));

        assertEquals(0, result.getCode());
        assertNotNull(result.getToken());
        assertTrue(client.isKeyStoreAvailable());
        String stored = app.getSharedPreferences("sid_prefs", 0).getString("oidc_token", "");
        // The stored value must be neither empty nor contain the plain token.
        assertFalse("encrypted", stored.isEmpty() || stored.contains(result.getToken()));
        // A new client built with the same settings acts as an app restart, and it must read and
        // decrypt the token that is already stored.
        client = SwissPassLoginClient.initialize(app, new Settings(CLIENT_ID, "sbbprail", REDIRECT, Environment.PRODUCTION));
        assertEquals("read back after a restart", result.getToken(), requestToken(false).getToken());
        SwissPassLoginUser user = client.getUser();
        assertEquals("Anna", user.getFirstName());
        assertEquals("4711", user.getUserId());
    }

    @Test
    public void rebuildingTheClientWithoutSavedSettingsIsRefused() {
        // With the settings preferences cleared, the constructor has nothing to rebuild from.
        app.getSharedPreferences("swiss-pass-settings-prefs", 0).edit().clear().commit();

        assertThrows(InstantiationException.class, () -> new SwissPassLoginClient(app, Environment.PRODUCTION));
    }

    @Test
    public void loginOfAnotherUserDeactivatesTheCardOfThePreviousOne() throws Exception {
        login("4711", Map.of("givenname", "Anna"));
        SwissPassMobileManager cards = SwissPassMobileManager.QrCodeEncoder.getInstance();
        assertTrue("the receiver sets up the card part", cards.isInitialized());
        cards.setAgbAccepted(true);

        login("4711", Map.of("givenname", "Anna"));
        // Logging in again as 4711 keeps the acceptance; only switching to 4712 below clears it.
        assertTrue("same user: no broadcast", cards.isAgbAccepted());

        login("4712", Map.of("givenname", "Beat"));
        assertFalse(cards.isAgbAccepted());
    }

    @Test
    public void closingTheTabWithoutSigningInCancelsTheLogin() throws Exception {
        AtomicReference<TokenResponse> result = new AtomicReference<>();
        client.requestLogin(new ScopeSet(), result::set);
        ActivityController<CustomTabActivity> tab = openTab();

        // A pause and resume with no redirect between them is read as the user returning from the
        // browser; 20002 is the cancel code.
        tab.pause().resume(); // back from the browser without a redirect
        assertEquals("user cancelled", 20002, await(result).getCode());
        assertTrue(tab.get().isFinishing());
    }
}
