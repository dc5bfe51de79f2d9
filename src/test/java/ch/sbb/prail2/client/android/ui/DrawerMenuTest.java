package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewActivity;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlateActivity;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsActivity;
import ch.sbb.swisspass.CustomTabActivity;

/** The main screen's drawer: the login state, the version and the menu. */
public class DrawerMenuTest extends AppTestSupport {

    private static MainActivity openDrawer(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.main_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // the frames that the drawer settles in; Robolectric draws none
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return main;
    }

    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).isShown();
    }

    /** Holds the login SDK's background tasks (its calls to the sign-in service) from now on. */
    private static List<Runnable> holdTasks() {
        List<Runnable> held = new CopyOnWriteArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    /** Runs the held tasks, as a slow network answers at last. */
    private static void answer(List<Runnable> held) throws InterruptedException {
        for (Runnable task : held) {
            Thread thread = new Thread(task);
            thread.start();
            thread.join();
        }
        idle();
    }

    /** The main screen from the launcher, with its controller: the user leaves it and comes back. */
    private ActivityController<MainActivity> launchMain() throws InterruptedException {
        startFromLauncher();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        idle();
        return main;
    }

    @Test
    public void loggedOutItOffersLoginAndRegisterAndALoginShowsTheUserWhoCanLogOut() throws Exception {
        MainActivity main = openDrawer(launch());
        await(() -> shown(main, R.id.drawer_login_button));
        assertTrue(shown(main, R.id.drawer_register_button));
        awaitText(main, "Version 2.18.0-prod");

        server.signInAs("4711", Map.of("givenname", "Anna", "sn", "Muster"));
        main.findViewById(R.id.drawer_login_button).performClick();
        ActivityController<CustomTabActivity> tab = openTab();
        redirect(tab, browse(tabUrl(tab)));
        awaitText(main, "Anna Muster");

        main.findViewById(R.id.drawer_logout_button).performClick();
        await(() -> shown(main, R.id.drawer_login_button));
        assertTrue(shown(main, R.id.drawer_register_button));
    }

    /**
     * A new load supersedes the one before. The user infos asked for on a return to the main screen
     * come late (each start or return asks three times: bookings, favourites, the drawer; opening
     * the drawer once more): only after the user has logged out (the drawer's button, pressed while
     * it waits) and the next user has signed in.
     */
    @Test
    public void anAnswerForALoadFromBeforeTheLogoutIsDropped() throws Exception {
        login("4711", Map.of("givenname", "Anna", "sn", "Muster"));
        List<Runnable> started = holdTasks();
        ActivityController<MainActivity> main = launchMain();
        openDrawer(main.get());
        await(() -> started.size() == 4);
        answer(started);
        awaitText(main.get(), "Anna Muster");

        List<Runnable> late = holdTasks();
        main.pause().resume();
        await(() -> late.size() == 3);
        ShadowPausedAsyncTask.overrideExecutor(null);
        main.get().findViewById(R.id.drawer_logout_button).performClick();
        await(() -> shown(main.get(), R.id.drawer_login_button));

        server.signInAs("4712", Map.of("givenname", "Beat", "sn", "Keller"));
        main.get().findViewById(R.id.drawer_login_button).performClick();
        ActivityController<CustomTabActivity> tab = openTab();
        redirect(tab, browse(tabUrl(tab)));
        awaitText(main.get(), "Beat Keller");

        answer(late);
        awaitText(main.get(), "Beat Keller");
        assertTrue(shown(main.get(), R.id.drawer_logout_button));
    }

    /**
     * The main screen starts with an expired token: its token requests all wait for one refresh
     * (held until it is the one task).
     */
    private MainActivity launchWithAnExpiredToken() throws Exception {
        List<Runnable> refresh = holdTasks();
        MainActivity main = launchMain().get();
        await(() -> refresh.size() == 1);
        ShadowPausedAsyncTask.overrideExecutor(null);
        answer(refresh);
        return openDrawer(main);
    }

    @Test
    public void afterTheTokenExpiredTheDrawerShowsTheUser() throws Exception {
        server.setExpiresIn(20); // within the login SDK's 30 s margin: expired at once
        login("4711", Map.of("givenname", "Anna", "sn", "Muster"));
        server.setExpiresIn(3600);

        MainActivity main = launchWithAnExpiredToken();
        awaitText(main, "Anna Muster");
        assertTrue(shown(main, R.id.drawer_logout_button));
    }

    @Test
    public void afterTheTokenExpiredWithTheGrantWithdrawnTheDrawerShowsTheLoggedOutState() throws Exception {
        server.setExpiresIn(20);
        login("4711", Map.of("givenname", "Anna", "sn", "Muster"));
        server.revokeAll();

        MainActivity main = launchWithAnExpiredToken();
        await(() -> shown(main, R.id.drawer_login_button));
        assertTrue(shown(main, R.id.drawer_register_button));
    }

    @Test
    public void registerOpensTheRegistrationPage() throws Exception {
        MainActivity main = openDrawer(launch());
        await(() -> shown(main, R.id.drawer_register_button));

        main.findViewById(R.id.drawer_register_button).performClick();

        Uri register = Uri.parse(tabUrl(openTab()).getQueryParameter("Location"));
        assertTrue(register.getPath().endsWith("/register"));
    }

    @Test
    public void theMenuOpensTheBookingsThePlatesAndThePaymentMethodsToManage() throws Exception {
        MainActivity main = openDrawer(launch());
        awaitText(main, main.getString(R.string.drawer_menu_payment_methods));
        String[] titles = {main.getString(R.string.drawer_menu_bookings), main.getString(R.string.drawer_menu_license_plates),
                main.getString(R.string.drawer_menu_payment_methods)};
        Class<?>[] screens = {BookingOverviewActivity.class, LicensePlateActivity.class, PaymentMethodsActivity.class};
        for (int i = 0; i < titles.length; i++) {
            clickText(main.findViewById(R.id.main_navigation_top), titles[i]);
            Class<?> screen = screens[i];
            Intent started = started(screen);
            if (i > 0) {
                assertEquals("overview_list", started.getStringExtra("LAUNCH_MODE"));
            }
        }
    }
}
