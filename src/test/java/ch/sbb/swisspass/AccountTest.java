/*
 * Robolectric tests of the login SDK's account calls against the local login server: fetching user
 * info, logging out, registering, and opening the account page. Each call takes a callback that
 * stores its response in an AtomicReference, and await idles the main looper until that reference
 * is filled. Registration and the account page go through a custom tab built from the started
 * intent. They end when a redirect in the app's scheme, routed through OAuthActivity, reaches that
 * tab.
 */
package ch.sbb.swisspass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** User info, logout, registration and the account pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountTest extends SwissPassTestSupport {

    @Test
    public void userInfoIsFetchedWithTheToken() throws Exception {
        login("4711", Map.of("givenname", "Anna", "sn", "Muster", "gender", "female", "contactEmail", "anna@example.org"));
        AtomicReference<UserInfoResponse> result = new AtomicReference<>();
        client.requestUserInfo(result::set);

        UserInfo info = await(result).getUserInfo();
        assertEquals("Muster", info.getLastName());
        // The profile's gender string must map to the enum's FEMALE value.
        assertEquals(UserInfoGender.FEMALE, info.getGender());
    }

    @Test
    public void logoutRevokesAndClearsTheTokens() throws Exception {
        String token = login("4711", Map.of("givenname", "Anna")).getToken();
        AtomicReference<AuthResponse> result = new AtomicReference<>();
        client.requestLogout(result::set);

        assertEquals(0, await(result).getCode());
        // Code 0 is success. Afterwards a token request without refresh must fail with 30001, so
        // no token is left stored on the device.
        assertEquals(30001, requestToken(false).getCode());
        // The server's revocation may lag the callback, so the userinfo call is retried up to 100
        // times, 20 ms apart, until it stops answering 200.
        int status = 200;
        for (int i = 0; i < 100 && status == 200; i++, Thread.sleep(20)) {
            HttpURLConnection userInfo = (HttpURLConnection) new URL(server.url() + "/v2/oev-oauth/oauth2-resource/" + CLIENT_ID + "/userinfo").openConnection();
            userInfo.setRequestProperty("Authorization", "Bearer " + token);
            status = userInfo.getResponseCode();
        }
        assertEquals("revoked on the server", 401, status);
    }

    @Test
    public void registrationEndsWithTheRegisterRedirect() throws Exception {
        AtomicReference<AuthResponse> result = new AtomicReference<>();
        client.requestRegistration(result::set);
        ActivityController<CustomTabActivity> tab = openTab();
        // The tab's URL carries its next hop in the Location query parameter, which must lead to
        // the register path.
        Uri register = Uri.parse(tabUrl(tab).getQueryParameter("Location"));
        assertTrue(register.getPath().endsWith("/register"));

        // The redirect hands back the param value taken from the register URL.
        redirect(tab, "ch.sbb.prail2://oauth/register/" + register.getQueryParameter("param"));
        assertEquals(0, await(result).getCode());
    }

    @Test
    public void accountPageOpensSignedInAndCloses() throws Exception {
        login("4711", Map.of("givenname", "Anna"));
        AtomicReference<AuthResponse> result = new AtomicReference<>();
        client.openSwissPass(SwissPassPage.ACCOUNT_MANAGEMENT, result::set);
        ActivityController<CustomTabActivity> tab = openTab();
        Uri checkLogin = Uri.parse(tabUrl(tab).getQueryParameter("Location"));
        // There are two levels of Location parameters: the login check wraps the profile page it
        // leads to.
        assertTrue(Uri.parse(checkLogin.getQueryParameter("Location")).getPath().endsWith("/profile"));

        // The close redirect must name the request id the tab was opened with.
        String requestId = tab.getIntent().getStringExtra(CustomTabActivity.ACTION_EXTRA_REQUEST_ID);
        redirect(tab, "ch.sbb.prail2://oauth/close/" + requestId);
        assertEquals(0, await(result).getCode());
    }
}
