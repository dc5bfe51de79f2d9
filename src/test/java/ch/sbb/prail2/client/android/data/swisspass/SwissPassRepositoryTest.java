/*
 * Checks the repository that SwissPassModule builds on the support class's client. Login emits a
 * BearerToken once the sign-in is played through a custom tab and the browser redirect, and the
 * event stream reports LOGIN_INITIATED. A blocking token read from another thread then returns the
 * same token. The tab, browse, redirect and await helpers come from the support class.
 */
package ch.sbb.prail2.client.android.data.swisspass;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import ch.sbb.prail2.client.android.inject.module.SwissPassModule;
import ch.sbb.swisspass.CustomTabActivity;
import ch.sbb.swisspass.SwissPassTestSupport;
import io.reactivex.schedulers.Schedulers;

/** The app's wrapper of the login SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwissPassRepositoryTest extends SwissPassTestSupport {

    @Test
    public void loginEmitsTheBearerTokenAndTheEvent() throws Exception {
        SwissPassRepository repository = new SwissPassModule().createSwissPassService(client);
        List<String> events = new ArrayList<>();
        // The trampoline scheduler delivers events on the emitting thread, so the list is filled
        // without further waiting.
        repository.subscribeEvents(events::add, Schedulers.trampoline());
        // The sign-in identity is set before login starts, so the browser step signs in as that
        // user.
        server.signInAs("4711", Map.of("givenname", "Anna"));

        AtomicReference<BearerToken> token = new AtomicReference<>();
        // Subscribing starts the login; the tab it opens is picked up next.
        repository.login("Main").subscribe(token::set);
        org.robolectric.android.controller.ActivityController<CustomTabActivity> tab = openTab();
        redirect(tab, browse(tabUrl(tab)));

        assertEquals(List.of("LOGIN_INITIATED"), events);
        // Tokens are compared through toString, so the check does not rely on BearerToken's
        // equality.
        String header = await(token).toString();
        AtomicReference<BearerToken> blocking = new AtomicReference<>();
        // getTokenBlocking is called on a new thread because it blocks; the test thread waits for
        // the result through await.
        new Thread(() -> blocking.set(repository.getTokenBlocking())).start();
        assertEquals(header, await(blocking).toString());
    }
}
