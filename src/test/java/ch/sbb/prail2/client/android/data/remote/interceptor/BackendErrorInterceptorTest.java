package ch.sbb.prail2.client.android.data.remote.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import ch.sbb.prail2.client.android.data.remote.model.BackendError;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The backend's error body reaches the app as its BackendError; the app's headers go out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendErrorInterceptorTest {

    @Test
    public void anErrorBodyBecomesTheAppsBackendError() throws Exception {
        // Firebase starts from its provider before the Application, as on a device
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Gson gson = new Gson();
        // the interceptors in NetworkModule's order
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ApiInterceptor())
                .addInterceptor(new UserAgentInterceptor()).addInterceptor(new BackendErrorInterceptor(gson)).build();
        try (BackendServer backend = BackendServer.start();
             Response response = client.newCall(new Request.Builder()
                     .url(backend.url() + "/open/api/v2/parking-facilities/00000000-0000-0000-0000-000000000000").build()).execute()) {
            assertEquals(404, response.code());
            BackendError error = gson.fromJson(response.body().string(), BackendError.class);
            assertEquals("backend_parking_facility_001", error.getCode());
            assertTrue(error.isValidAfterParsing());
            assertTrue(backend.lastHeaders.get("User-agent").get(0).startsWith("PRail2/2.18.0-prod (example.prail2-flavorProduction; build: 21800009; Android "));
            assertEquals("application/json", backend.lastHeaders.get("Accept").get(0));
        }
    }
}
