package ch.sbb.swisspass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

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
        assertEquals(result.getToken(), requestToken(false).getToken());
        SwissPassLoginUser user = client.getUser();
        assertEquals("Anna", user.getFirstName());
        assertEquals("4711", user.getUserId());
    }

    @Test
    public void loginOfAnotherUserDeactivatesTheCardOfThePreviousOne() throws Exception {
        login("4711", Map.of("givenname", "Anna"));
        SwissPassMobileManager cards = SwissPassMobileManager.QrCodeEncoder.getInstance();
        assertTrue("the receiver sets up the card part", cards.isInitialized());
        cards.setAgbAccepted(true);

        login("4711", Map.of("givenname", "Anna"));
        assertTrue("same user: no broadcast", cards.isAgbAccepted());

        login("4712", Map.of("givenname", "Beat"));
        assertFalse(cards.isAgbAccepted());
    }
}
