package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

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
        return main.findViewById(id).getVisibility() == View.VISIBLE;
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
