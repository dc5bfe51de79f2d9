package ch.sbb.swisspass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The stored token, its refresh once expired, and a refresh that the server refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenTest extends SwissPassTestSupport {

    @Test
    public void tokenIsRefreshedOnceExpired() throws Exception {
        String stored = login("4711", Map.of("givenname", "Anna")).getToken();
        server.setExpiresIn(20); // within the 30 s margin: expired at once

        String refreshed = requestToken(true).getToken();
        assertNotEquals(stored, refreshed);
        TokenResponse again = requestToken(false);
        assertEquals(0, again.getCode());
        assertNotEquals(refreshed, again.getToken());
    }

    @Test
    public void refusedRefreshClearsTheTokens() throws Exception {
        login("4711", Map.of("givenname", "Anna"));
        server.revokeAll();

        assertEquals("invalid_grant", 30003, requestToken(true).getCode());
        assertEquals("no token", 30001, requestToken(false).getCode());
    }
}
