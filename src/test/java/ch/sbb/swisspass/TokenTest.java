/*
 * Robolectric tests of how the client hands out the stored access token: an expired token is
 * replaced by a refresh, four overlapping requests on an expired token share one refreshed token,
 * and a refresh the server refuses leaves no token behind. Each test logs in through the support
 * class, then changes the fake server's token lifetime or revokes its grants before asking for a
 * token.
 */
package ch.sbb.swisspass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The stored token, its refresh once expired (one refresh for the requests made at once), and a
 * refresh that the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenTest extends SwissPassTestSupport {

    @Test
    public void tokenIsRefreshedOnceExpired() throws Exception {
        String stored = login("4711", Map.of("givenname", "Anna")).getToken();
        server.setExpiresIn(20); // within the 30 s margin: expired at once

        String refreshed = requestToken(true).getToken();
        assertNotEquals(stored, refreshed);
        // The refreshed token also expires within the margin, so this request refreshes again:
        // code 0 and yet another token.
        TokenResponse again = requestToken(false);
        assertEquals(0, again.getCode());
        assertNotEquals(refreshed, again.getToken());
    }

    @Test
    public void tokenRequestsMadeAtOnceWithAnExpiredTokenAreAllAnsweredByOneRefresh() throws Exception {
        // Set before login so the stored token is expired from the start; 3600 afterwards keeps
        // the refreshed one valid.
        server.setExpiresIn(20); // within the 30 s margin: expired at once
        String stored = login("4711", Map.of("givenname", "Anna")).getToken();
        server.setExpiresIn(3600);

        List<AtomicReference<TokenResponse>> answers = new ArrayList<>();
        // All four requests are sent before any answer is awaited, so they overlap.
        for (int i = 0; i < 4; i++) {
            AtomicReference<TokenResponse> answer = new AtomicReference<>();
            client.requestToken(false, answer::set);
            answers.add(answer);
        }
        String refreshed = await(answers.get(0)).getToken();
        assertNotEquals(stored, refreshed);
        for (AtomicReference<TokenResponse> answer : answers) {
            // Separate refreshes would give differing tokens, as the first test shows, so four
            // equal tokens show one refresh answered all.
            assertEquals("each answered with the one refresh's token", refreshed, await(answer).getToken());
        }
    }

    @Test
    public void refusedRefreshClearsTheTokens() throws Exception {
        login("4711", Map.of("givenname", "Anna"));
        // The server now refuses the refresh; the second request's code shows the stored tokens
        // were cleared after that refusal.
        server.revokeAll();

        assertEquals("invalid_grant", 30003, requestToken(true).getCode());
        assertEquals("no token", 30001, requestToken(false).getCode());
    }
}
