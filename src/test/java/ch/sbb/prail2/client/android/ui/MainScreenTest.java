/*
 * Tests the main screen, started from the launcher, against a backend and a sign-in service. It
 * covers nearby facilities from a simulated location, the permission and settings path when
 * location is off, the booking, extension and refund tiles, favourites, park-and-pay tiles, info
 * messages, links, and a reload once the network returns. Location goes through the location
 * manager's shadow. Backend data is posted as JSON before launch, with the customer id as bearer
 * token. The last known fix is shared in the process, so it is saved when each test instance is
 * built and restored after it.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.location.LocationProvider;
import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility;
import ch.sbb.prail2.client.android.data.remote.model.SbbUserId;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailActivity;
import ch.sbb.prail2.client.android.ui.dialog.DateTimePickerDialog;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesActivity;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.refund.RefundActivity;
import ch.sbb.prail2.client.android.ui.search.SearchActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;

/** The main screen's jobs, from the launcher, against the stand-ins. */
public class MainScreenTest extends AppTestSupport {

    /** The sign-in service's profile of the user; the app knows its customers by their SwissPass id. */
    private static final Map<String, Object> ANNA = Map.of("givenname", "Anna", "SPIdPUID", "4711");
    /**
     * The facility id that the tests expect for the facility shown as Bern Welle, used both to
     * post data and to check intent extras.
     */
    private static final String BERN_WELLE = "6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e01";

    /** The last fix that the app knows stays in the process: it is given back after each test. */
    private final Location knownBefore = LocationProvider.Companion.getLastKnown();

    @After
    public void forgetTheFix() {
        // Restores the fix saved when the test instance was built, so a fix simulated here does
        // not carry into later tests.
        LocationProvider.Companion.setLastKnown(knownBefore);
    }

    /** The device's location switch (GPS and network alike) and the app's location permission. */
    private void location(boolean enabled, boolean permitted) {
        // The permission is only ever granted, never revoked, so passing false keeps whatever an
        // earlier call in the same test granted.
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Both providers are switched together, so the app sees location as wholly on or wholly
        // off.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device reports a fix where the user stands. */
    private void standAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current time, then delivered through the location manager's
        // shadow.
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
    }

    private static View click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails here; idling lets the work the click posted to the main looper finish.
        assertTrue(view.performClick());
        idle();
        return view;
    }

    /** Adds, as a customer of the backend would, a plate, a payment method and a permit from now + the given hours. */
    private static String book(String customer, String facility, int fromHours, int toHours) throws Exception {
        // Builds three backend records in order: the plate first, because the permit needs its
        // usage token, then a payment method with alias a1, which the permit names.
        JsonObject plate = new JsonObject();
        plate.add("licensePlate", JsonParser.parseString("{\"visiblePrint\":\"BE 12345\",\"country\":\"CH\"}"));
        String usage = post(customer, "/api/v2/license-plates", plate).get("licensePlateUsageToken").getAsString();
        post(customer, "/api/v2/payment-methods", JsonParser.parseString("{\"alias\":\"a1\",\"paymentMethod\":\"VIS\"}").getAsJsonObject());
        JsonObject permit = new JsonObject();
        permit.addProperty("licensePlateUsageToken", usage);
        permit.addProperty("paymentMethodAlias", "a1");
        permit.addProperty("parkingFacilityId", facility);
        // Nanoseconds are dropped, so the offset times are written in whole seconds; for fromHours
        // 2 and toHours 5 the permit runs three hours, starting two hours from now.
        ZonedDateTime now = ZonedDateTime.now().withNano(0);
        permit.addProperty("start", now.plusHours(fromHours).toOffsetDateTime().toString());
        permit.addProperty("end", now.plusHours(toHours).toOffsetDateTime().toString());
        // Returns the backend's permit id, which the tests compare with the booking id extras.
        return post(customer, "/api/v2/parking-permits", permit).get("parkingPermitId").getAsString();
    }

    private static JsonObject post(String customer, String path, JsonObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The customer id itself is sent as the bearer token, and the deviceId header is fixed.
        connection.setRequestProperty("Authorization", "Bearer " + customer);
        connection.setRequestProperty("deviceId", "test");
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @Test
    public void withALocationTheNearestFacilitiesAreShownWithTheirPrices() throws Exception {
        location(true, true);
        MainActivity main = launch();
        // The fix arrives after the screen has started, so the nearby list must fill from the
        // location update.
        standAt(46.949, 7.439);

        awaitText(main, "3011 Bern Welle");
        // Both tile prices must appear among the screen's texts, in any order.
        assertTrue(texts(main).containsAll(List.of("CHF 3.00", "CHF 24.00")));
    }

    @Test
    public void withoutLocationThePlaceholderLeadsToSettingsOrThePermissionAndADenialIsExplained() throws Exception {
        location(false, false);
        MainActivity main = launch();
        awaitText(main, main.getString(R.string.main_nearbyfacilities_locationdisabled_label));
        // asked for at the start; the user refuses
        int request = shadowOf(main).getLastRequestedPermission().requestCode;
        main.onRequestPermissionsResult(request, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(main.getString(R.string.permission_location_never_ask), ShadowToast.getTextOfLatestToast());

        // With location still off, the header leads to the location settings.
        click(main, R.id.facilityNearby_header_layout);
        awaitStarted(i -> Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(i.getAction()));

        location(true, false);
        // The last request is kept by reference; the identity check below needs a new request
        // object, so the click must ask again.
        Object asked = shadowOf(main).getLastRequestedPermission();
        click(main, R.id.facilityNearby_header_layout);
        assertTrue(asked != shadowOf(main).getLastRequestedPermission());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theTilesOfAFacilityOpenTheBookingForOneHourOneDayOrAChosenPeriod() throws Exception {
        location(true, true);
        MainActivity main = launch();
        standAt(46.949, 7.439);
        awaitText(main, "3011 Bern Welle");

        // Each tile starts the booking screen for this facility with its own period extra.
        click(main, R.id.tile_hour_layout);
        Intent hour = started(BookingActivity.class);
        assertEquals(BERN_WELLE, hour.getStringExtra("FACILITY_UUID"));
        assertEquals("ONE_HOUR", hour.getStringExtra("TICKET_PERIOD"));
        click(main, R.id.tile_day_layout);
        assertEquals("ONE_DAY", started(BookingActivity.class).getStringExtra("TICKET_PERIOD"));

        click(main, R.id.tile_customHour_layout);
        // The picker is applied twice without changing its values, and the booking intent that
        // follows must end one hour after its start.
        applyPicker(main);
        applyPicker(main);
        Intent custom = started(BookingActivity.class);
        assertEquals("CUSTOM_PERIOD", custom.getStringExtra("TICKET_PERIOD"));
        assertEquals(BERN_WELLE, custom.getStringExtra("FACILITY_UUID"));
        LocalDateTime start = (LocalDateTime) custom.getSerializableExtra("TICKET_START_TIME");
        assertEquals(start.plusHours(1), custom.getSerializableExtra("TICKET_END_TIME"));
    }

    private static void applyPicker(MainActivity main) {
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(DateTimePickerDialog.TAG);
        // Fails when no picker is open under its tag, for example when the tile click did not open
        // one.
        assertNotNull(picker);
        picker.getDialog().findViewById(R.id.date_time_picker_apply_button).performClick();
        idle();
    }

    @Test
    public void aCurrentBookingOpensItsDetailItsExtensionAndItsRefund() throws Exception {
        login("4711", ANNA);
        // A permit from two to five hours ahead, booked before launch so the first load of the
        // main screen lists it.
        String permit = book("4711", BERN_WELLE, 2, 5);
        MainActivity main = launch();
        awaitText(main, "Bern Welle");

        // The booking card's root opens the detail with the permit's id and the facility's id.
        click(main, R.id.root_layout);
        Intent detail = started(BookingDetailActivity.class);
        assertEquals(permit, detail.getStringExtra("BOOKING_UUID"));
        assertEquals(BERN_WELLE, detail.getStringExtra("FACILITY_UUID"));

        // The extension opens the booking screen in custom-period mode, tied to the permit through
        // PREVIOUS_PARKING_PERMIT_ID.
        click(main, R.id.tile_extend_booking_textView);
        Intent extension = started(BookingActivity.class);
        assertEquals(permit, extension.getStringExtra("PREVIOUS_PARKING_PERMIT_ID"));
        assertEquals("CUSTOM_PERIOD", extension.getStringExtra("TICKET_PERIOD"));

        // an extendable booking shows its refund beside the extension
        assertTrue(texts(main).contains("Refund"));
        // click returns the view, so its visibility is checked after a click that must also open
        // the refund screen for the same permit.
        assertEquals(View.VISIBLE, click(main, R.id.tile_refund_booking_textView_secondary).getVisibility());
        assertEquals(permit, started(RefundActivity.class).getStringExtra("BOOKING_UUID"));
    }

    @Test
    public void favouritesAreListedOpenTheBookingAndTheButtonsOpenTheFavouritesScreen() throws Exception {
        login("4711", ANNA);
        // kept as the favourites screen keeps it
        ParkingRepository favourites = Prail2Application.from(app).getComponent().provideNetworkClient();
        // The repository is set up with initRealm before the favourite is posted through it.
        favourites.initRealm();
        AtomicBoolean saved = new AtomicBoolean();
        FavouriteFacility favourite = new FavouriteFacility(BERN_WELLE, "Bern Welle", new SbbUserId("4711"), List.of("PARK_AND_RAIL"), "Station Parking AG");
        // Completion sets the flag on the main thread; onError does nothing, so a failed post
        // leaves the flag false and the await below never passes.
        favourites.postFavouriteFacility(favourite, AndroidSchedulers.mainThread(),
                new DisposableCompletableObserver() {
                    @Override public void onComplete() { saved.set(true); }
                    @Override public void onError(Throwable e) { }
                }, "test");
        await(saved::get);
        // The screen is launched only after the save, so its first load already includes the
        // favourite.
        MainActivity main = launch();
        awaitText(main, "Station Parking AG");
        // the operator's name shows on a booking tile too: wait for the favourite's card itself
        await(() -> main.findViewById(R.id.favourite_facility_card_first) != null);

        // A favourite's card opens a one-day booking of that facility.
        click(main, R.id.favourite_facility_card_first);
        Intent booking = started(BookingActivity.class);
        assertEquals(BERN_WELLE, booking.getStringExtra("FACILITY_UUID"));
        assertEquals("ONE_DAY", booking.getStringExtra("TICKET_PERIOD"));

        // Both the favourites button and its edit button lead to the same favourites screen.
        click(main, R.id.main_myFacilities_button);
        started(FavouriteFacilitiesActivity.class);
        click(main, R.id.main_myFacilities_edit_button);
        started(FavouriteFacilitiesActivity.class);
    }

    @Test
    public void parkAndPayTilesOpenTheBookingOrTheSearchForTheirPostCode() throws Exception {
        location(true, true);
        MainActivity main = launch();
        // A different fix, again given after launch: the first card opens its facility's booking,
        // while the second, park-and-pay card opens the search for its postcode with geolocation
        // search turned on.
        standAt(47.379, 8.539);
        awaitText(main, "Zürich");

        click(main, R.id.facility_card_first);
        assertEquals("6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e03", started(BookingActivity.class).getStringExtra("FACILITY_UUID"));
        View pay = main.findViewById(R.id.facility_card_second);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        Intent search = started(SearchActivity.class);
        assertEquals("8005", search.getStringExtra("POST_CODE"));
        assertTrue(search.getBooleanExtra("SEARCH_FACILITIES_BY_GEOLOCATION", false));
    }

    @Test
    public void infoMessagesAreListedAndOpenTheirDialog() throws Exception {
        MainActivity main = launch();
        awaitText(main, "Booking is unavailable on Sunday night");

        ((View) main.findViewById(R.id.flashbox_title).getParent()).performClick();
        // The click on the parent of the message title opens the message's dialog; idling lets the
        // dialog show before its texts are read.
        idle();
        assertTrue(dialogTexts(main).stream().anyMatch(t -> t.contains("Sunday night")));
    }

    @Test
    public void theSearchBarOpensTheSearch() throws Exception {
        MainActivity main = launch();
        click(main, R.id.main_searchBar_layout);
        started(SearchActivity.class);
    }

    @Test
    public void aLinkWithAFacilityOpensItsBookingAndABadLinkShowsItsError() throws Exception {
        launch();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://parking.example.com/book?facilityUuid=" + BERN_WELLE));
        // The package manager must route the link to MainActivity, so the manifest's intent filter
        // is checked too.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity linked = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent booking = started(BookingActivity.class);
        assertEquals(BERN_WELLE, booking.getStringExtra("FACILITY_UUID"));
        // After passing the link on to the booking screen, the linked screen finishes itself.
        assertTrue(linked.isFinishing());

        MainActivity bad = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://parking.example.com/book"))).setup().get();
        // A link without a facility id must end in the dialog with the dynamic link error message.
        await(() -> dialogTexts(bad).contains(bad.getString(R.string.app_dynamic_link_02_message)));
    }

    @Test
    public void theScreenReloadsWhenTheNetworkComesBack() throws Exception {
        login("4712", Map.of("SPIdPUID", "4712"));
        MainActivity main = launch();
        // Waits until the booking card is not shown, since this user has no booking yet.
        await(() -> main.findViewById(R.id.main_booking_cardView).getVisibility() != View.VISIBLE);
        // The booking is added directly on the backend after the screen has loaded, so only a
        // reload can show it.
        book("4712", BERN_WELLE, 2, 5);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is saved, cleared and broadcast as lost, then restored and broadcast
        // again; the new booking's plate showing afterwards proves the screen reloaded.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitText(main, "BE 12345");
    }

    /** The texts of the dialogs that the screen shows. */
    private static List<String> dialogTexts(MainActivity main) {
        List<String> found = new ArrayList<>();
        collectDialogs(main.getSupportFragmentManager().getFragments(), found);
        return found;
    }

    /**
     * Walks the fragment tree depth first, going into each fragment's child manager, so dialogs
     * hosted inside fragments are found too; dialog fragments with no dialog are skipped.
     */
    private static void collectDialogs(List<Fragment> fragments, List<String> found) {
        for (Fragment f : fragments) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), found);
            }
            collectDialogs(f.getChildFragmentManager().getFragments(), found);
        }
    }
}
