/*
 * Builds an OkHttpClient with the app's four interceptors, signs a user in through the login SDK's
 * test support, and sends requests to a local BackendServer. It then inspects the headers the
 * server recorded last and the status and body of each response. Calls run on a pool thread while
 * the test thread idles the main looper, because the login SDK answers the token request there.
 * Each test gets a fresh server and client.
 */
package ch.sbb.prail2.client.android.data.remote.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import backend.BackendServer;
import ch.sbb.prail2.client.android.data.remote.model.BackendError;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.swisspass.SwissPassTestSupport;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The interceptors in NetworkModule's order against the backend stand-in: the app's headers and
 * the user's token go out (on sub-paths too), an error body comes back as the app's BackendError.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterceptorsTest extends SwissPassTestSupport {

    /**
     * One Gson serves both BackendErrorInterceptor and the test's own parsing, so both read the
     * error JSON the same way.
     */
    private final Gson gson = new Gson();
    private BackendServer backend;
    private OkHttpClient http;

    @Before
    public void startBackend() throws Exception {
        // Firebase starts from its provider before the Application, as on a device
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        backend = BackendServer.start();
        // Signs in with the given id and attributes, so AuthInterceptor can get a token through
        // the repository built on the support class's client.
        login("4711", Map.of("SPIdPUID", "user-1"));
        // OkHttp runs application interceptors in the order they are added;
        // BackendErrorInterceptor, added last, sits nearest the network and sees the raw response
        // first.
        http = new OkHttpClient.Builder().addInterceptor(new ApiInterceptor()).addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new AuthInterceptor(new SwissPassRepository(client)))
                .addInterceptor(new BackendErrorInterceptor(gson)).build();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /** Sends off the main thread, on which the login SDK answers. */
    private String send(Request.Builder request) {
        // supplyAsync runs the call on the common ForkJoinPool. The IOException is wrapped because
        // the supplier cannot throw checked exceptions, and join rethrows it wrapped in a
        // CompletionException.
        CompletableFuture<String> answer = CompletableFuture.supplyAsync(() -> {
            try (Response response = http.newCall(request.build()).execute()) {
                // Reduces the response to "code body", for example "204 " when the body is empty;
                // callers cut the first four characters, which assumes a three-digit code.
                return response.code() + " " + response.body().string();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // Keeps idling until the call finishes; there is no timeout, so a call that never ends
        // hangs the test.
        while (!answer.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.join();
    }

    @Test
    public void theUsersTokenGoesToTheBackendsPathsAndTheirSubPaths() {
        // The POST's JSON answer carries licensePlateUsageToken, which the DELETE below uses as a
        // sub-path.
        String created = send(new Request.Builder().url(backend.url() + "/api/v2/license-plates")
                .post(RequestBody.create("{\"licensePlate\":{\"visiblePrint\":\"BE 12345\"}}", MediaType.get("application/json"))));
        assertTrue(created, created.startsWith("200 "));
        assertTrue(backend.lastHeaders.get("Authorization").get(0).startsWith("Bearer "));
        // Only the prefix is compared, because the Android version follows it.
        assertTrue(backend.lastHeaders.get("User-agent").get(0)
                .startsWith("PRail2/2.18.0-prod (example.prail2-flavorProduction; build: 21800009; Android "));
        assertEquals("application/json", backend.lastHeaders.get("Accept").get(0));

        String usage = gson.fromJson(created.substring(4), JsonObject.class).get("licensePlateUsageToken").getAsString();
        // A DELETE on the sub-path is expected to answer 204 with an empty body.
        assertEquals("204 ", send(new Request.Builder().url(backend.url() + "/api/v2/license-plates/" + usage).delete()));

        send(new Request.Builder().url(backend.url() + "/open/api/v2/parking-locations"));
        // A path under /open/ is sent without an Authorization header.
        assertFalse(backend.lastHeaders.containsKey("Authorization"));
    }

    @Test
    public void anErrorBodyBecomesTheAppsBackendError() {
        // An unknown facility id makes the server answer 404 with an error body.
        String answer = send(new Request.Builder().url(backend.url() + "/open/api/v2/parking-facilities/00000000-0000-0000-0000-000000000000"));
        assertTrue(answer, answer.startsWith("404 "));
        BackendError error = gson.fromJson(answer.substring(4), BackendError.class);
        assertEquals("backend_parking_facility_001", error.getCode());
        // The parsed error must count as valid, not just carry a code.
        assertTrue(error.isValidAfterParsing());
    }
}
