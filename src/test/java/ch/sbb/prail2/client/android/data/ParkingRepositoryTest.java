/*
 * Exercises the repository's backend calls against the local BackendServer, which knows the two
 * facility ids below. It asserts the mapped results and the headers the server last saw. Each test
 * signs in, builds a fresh DataLayer and closes it afterwards. get hands a One to the call, waits
 * for it and turns an error into an AssertionError, while backendError reads the error body's
 * BackendError code. Plates and payment methods are created first through plate and paymentMethod,
 * because bookings and sessions need their usage token and alias.
 */
package ch.sbb.prail2.client.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ch.sbb.prail2.client.android.data.model.LocationQuery;
import ch.sbb.prail2.client.android.data.model.ParkingFacilityGroup;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.BookingDTO;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.DisplayPriceDTO;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.FlashboxMessage;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDetailsDTO;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingLocationDTO;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitRefund;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingSessionResponse;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.PaymentMethodDTO;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ServicePriceDTO;
import ch.sbb.prail2.client.android.data.remote.model.BackendError;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel;
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel;
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel;
import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel;
import ch.sbb.swisspass.SwissPassTestSupport;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Pair;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/** Every backend call of the app, through ParkingRepository as the presenters call it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkingRepositoryTest extends SwissPassTestSupport {

    /**
     * These ids are used both as strings and, via UUID.fromString, as UUIDs.
     */
    static final String BERN_WELLE = "6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e01";
    static final String ZURICH_PAY = "6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e03";

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The login's token, compared later with the Authorization header.
     */
    private String token;
    private DataLayer data;
    private ParkingRepository repository;

    @Before
    public void start() throws Exception {
        token = login("4711", Map.of("SPIdPUID", "user-1")).getToken();
        data = new DataLayer(context, new SwissPassRepository(client));
        repository = data.repository;
    }

    @After
    public void stop() {
        data.close();
    }

    /**
     * A timeout leaves both fields null, so get then returns null instead of failing.
     */
    private <T> T get(java.util.function.Consumer<DataLayer.One<T>> call) {
        DataLayer.One<T> result = new DataLayer.One<>();
        call.accept(result);
        result.await();
        if (result.error != null) {
            throw new AssertionError(result.error);
        }
        return result.value;
    }

    /**
     * Expects an HttpException; any other error or a timeout fails here with a ClassCastException
     * or NullPointerException. The body can be read only once.
     */
    private String backendError(java.util.function.Consumer<DataLayer.One<Object>> call) throws Exception {
        DataLayer.One<Object> result = new DataLayer.One<>();
        call.accept(result);
        result.await();
        ResponseBody body = ((HttpException) result.error).response().errorBody();
        return data.gson.fromJson(body.string(), BackendError.class).getCode();
    }

    private LicensePlateUsageJson plate(String print) {
        return get(o -> repository.saveLicensePlate(print, o));
    }

    /**
     * Calls the API directly, not through the repository, and returns the alias the server gives
     * back.
     */
    private String paymentMethod() {
        // what savePayment sends once the payment SDK has registered the card
        return DataLayer.get(data.paymentMethodApi.createPaymentMethod(new PaymentMethodDTO("alias-1", "4242 xxxx xxxx 4242",
                "Anna", "Muster", "VIS", 2030, 12))).getAlias();
    }

    @Test
    public void facilitiesNearTheDeviceComeNearestFirst() {
        // The permission is granted and GPS enabled before a location is simulated, so the
        // repository can read a position.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location bern = new Location(LocationManager.GPS_PROVIDER);
        bern.setLatitude(46.948);
        bern.setLongitude(7.440);
        bern.setTime(System.currentTimeMillis());
        locations.simulateLocation(bern);

        DataLayer.Many<List<ParkingFacilityDTO>> nearby = new DataLayer.Many<>();
        repository.getNearestFacilities(nearby);

        // The first list must hold two facilities, Bern Welle first.
        List<ParkingFacilityDTO> facilities = nearby.last(1);
        assertEquals(2, facilities.size());
        assertEquals("Bern Welle", facilities.get(0).getParkingFacilityName());
        nearby.dispose();
    }

    @Test
    public void facilitiesAreFoundByPostCodeAndByQuery() {
        List<ParkingFacilityDTO> byPostCode = get(o -> repository.searchFacilitiesByPlz("3014", o));
        assertEquals("Bern Wankdorf", byPostCode.get(0).getParkingFacilityName());

        // A name query maps to UI models that carry the postcode, here 8005.
        List<SearchResultUiModel> byQuery = get(o -> repository.searchFacilitiesByQuery("Zürich HB", o));
        assertEquals(1, byQuery.size());
        assertEquals("8005", byQuery.get(0).getPostCode());

        DataLayer.Many<List<ParkingFacilityGroup>> groups = new DataLayer.Many<>();
        repository.searchFacilitiesByLocation(new LocationQuery.PostCode("3011"), "", groups);
        List<ParkingFacilityGroup> found = groups.last(1);
        assertEquals("3011 Bern", found.get(0).getLocationDisplayName());
        groups.dispose();
    }

    @Test
    public void aFacilityWithItsDetailsAndLocation() {
        FacilityUiModel facility = get(o -> repository.getFacility(BERN_WELLE, o));
        assertEquals("Bern Welle", facility.getName());
        // The float price is compared with zero tolerance.
        assertEquals(24f, facility.getPricePerDay(), 0f);

        Pair<ParkingFacilityDTO, ParkingFacilityDetailsDTO> details = get(o -> repository.getFacilityDetails(BERN_WELLE, o));
        assertEquals(320, details.getSecond().getCapacity());

        Pair<FacilityUiModel, ParkingLocationDTO> location = get(o -> repository.getFacilityLocations(ZURICH_PAY, o));
        assertEquals("Zürich HB", location.getSecond().getParkingLocationName());
    }

    @Test
    public void pricesComeFromTheSegmentsLessThePromoCode() throws Exception {
        // A random booking id still gets two price segments.
        DisplayPriceDTO display = get(o -> repository.getExtensionDisplayPrice(BERN_WELLE, UUID.randomUUID().toString(), o));
        assertEquals(2, display.getPriceSegments().size());

        // Tomorrow at 08:00 with seconds and nanos zeroed, so the four-hour window starts on the
        // hour.
        LocalDateTime start = LocalDateTime.now().plusDays(1).withHour(8).withMinute(0).withSecond(0).withNano(0);
        UUID facility = UUID.fromString(BERN_WELLE);
        // three hours at 3.00, the fourth at 2.00
        ServicePriceDTO price = get(o -> repository.getServicePrice(facility, null, null, start, start.plusHours(4), o));
        assertEquals(1100, price.getTotalPrice());
        // The code takes 10 percent: 1100 − 110 = 990, and the discount is listed as −110.
        ServicePriceDTO promo = get(o -> repository.getServicePrice(facility, null, "WELCOME10", start, start.plusHours(4), o));
        assertEquals(990, promo.getTotalPrice());
        assertEquals(-110, promo.getDiscounts().get(0).getDiscountAmount());
        // an unknown code leaves the price as it is
        ServicePriceDTO unknown = get(o -> repository.getServicePrice(facility, null, "NOPE", start, start.plusHours(4), o));
        assertTrue(unknown.getDiscounts().isEmpty());
    }

    @Test
    public void infoMessagesOfTheAppsScope() {
        // The messages are filtered by environment and app scope, and one comes back.
        List<FlashboxMessage> messages = get(o -> repository.getFlashboxMessages("PROD", "prail2", o));
        assertEquals(1, messages.size());
        assertEquals("unavailability", messages.get(0).getEvent());
    }

    @Test
    public void licencePlatesAreAddedListedAndDeletedWithTheUsersToken() {
        LicensePlateUsageJson added = plate("BE 12345");
        assertEquals("BE 12345", added.getVisiblePrint());
        // The login interceptor adds the token as a Bearer header on the authenticated client.
        assertEquals("Bearer " + token, data.backend.lastHeaders.get("Authorization").get(0));
        assertTrue(data.backend.lastHeaders.get("User-agent").get(0).startsWith("PRail2/2.18.0-prod (example.prail2-flavorProduction; build: 21800009; Android "));

        List<LicensePlateUsageJson> plates = get(o -> repository.getLicensePlates(o));
        assertEquals(1, plates.size());

        // Deleting returns the plates left, here none.
        List<LicensePlateUsageJson> left = get(o -> repository.deleteLicensePlate(added.getUsageToken(), o));
        assertTrue(left.isEmpty());
    }

    @Test
    public void paymentMethodsAreListedAndDeleted() {
        String alias = paymentMethod();
        // Recording adapts the app's error-handling observer to a One, and the token is passed in
        // explicitly.
        List<PaymentMethodJson> methods = get(o -> repository.getPaymentMethods(data.swissPass.getToken(""), new Recording<>(o)));
        assertEquals("4242 xxxx xxxx 4242", methods.get(0).getMaskedCardNumber());

        List<PaymentMethodJson> left = get(o -> repository.deletePayment(alias, new Recording<>(o)));
        assertTrue(left.isEmpty());
    }

    @Test
    public void aPermitIsBookedListedAndRefunded() throws Exception {
        String usage = plate("BE 12345").getUsageToken();
        String alias = paymentMethod();
        LocalDateTime start = LocalDateTime.now().plusDays(1).withHour(8).withMinute(0).withSecond(0).withNano(0);
        // The null fields stay unset, and start and end are given in the system zone.
        BookingDTO booking = new BookingDTO(UUID.fromString(BERN_WELLE), null, usage, null,
                start.atZone(java.time.ZoneId.systemDefault()), start.plusHours(4).atZone(java.time.ZoneId.systemDefault()), alias);

        BookingUiModel booked = get(o -> repository.postBooking("Bern Welle", "3011", "Bern", "PARK_AND_RAIL", booking, o));
        // The returned start equals the local start, so the zone round trip keeps the local time.
        assertEquals(start, booked.getStartDate());
        assertEquals("BE 12345", booked.getLicensePlateUsage().getVisiblePrint());

        DataLayer.Many<List<TileBookingUiModel>> current = new DataLayer.Many<>();
        repository.getBookingItems(AndroidSchedulers.mainThread(), current, true, "test");
        assertEquals(booked.getBookingUuid(), current.last(1).get(0).getBookingUuid());
        // a second load shows the cached list (12 h) first, then the fresh one
        DataLayer.Many<List<TileBookingUiModel>> again = new DataLayer.Many<>();
        repository.getBookingItems(AndroidSchedulers.mainThread(), again, true, "test");
        // Waits for a second emission, and the size check then proves that exactly two arrived.
        again.last(2);
        assertEquals(2, again.values.size());
        DataLayer.Many<List<TileBookingUiModel>> past = new DataLayer.Many<>();
        repository.getBookingItems(past);
        assertTrue(past.last(1).isEmpty());

        BookingUiModel one = get(o -> repository.getBooking(booked.getBookingUuid(), o));
        assertEquals("Bern Welle", one.getFacilityName());

        ParkingPermitRefund refund = get(o -> repository.getParkingPermitRefund(booked.getBookingUuid(), o));
        // The refund is the full 1100 of the four-hour price.
        assertEquals(1100, refund.getRefundAmount());
        ParkingPermitRefund refunded = get(o -> repository.refundParkingPermit(booked.getBookingUuid(), o));
        assertEquals(booked.getBookingNumber(), refunded.getBookingNumber());
        // A second refund of the same booking is refused. The raw cast lets the typed call take
        // the One<Object> of backendError.
        assertEquals("backend_refund_003", backendError(o -> repository.refundParkingPermit(booked.getBookingUuid(), (DataLayer.One) o)));
    }

    @Test
    public void aParkAndPaySessionIsCreated() {
        String usage = plate("ZH 999").getUsageToken();
        String alias = paymentMethod();
        ParkingSessionResponse session = get(o -> repository.createParkingSession(ZURICH_PAY, usage, alias, o));
        assertTrue(session.getUrl().startsWith(data.backend.url() + "/parkingpay/" + session.getSessionId()));
        // The stored device id is upper-cased with the ROOT locale, so the check does not depend
        // on the default locale.
        assertEquals(data.preferences.getDeviceId().toUpperCase(java.util.Locale.ROOT), data.backend.lastHeaders.get("Deviceid").get(0));
    }

    @Test
    public void paymentMethodErrorsReachTheirHandlers() throws Exception {
        Handled unknown = new Handled();
        repository.deletePayment("unknown-alias", unknown);
        DataLayer.await(() -> unknown.handled != null);
        // The unknown alias comes back as an error body that handleError receives as JSON text.
        assertEquals("backend_payment_001", data.gson.fromJson(unknown.handled, BackendError.class).getCode());

        // With the server closed, the next request cannot connect, and the app's observer routes
        // that to showFeedback.
        data.backend.close();
        Handled offline = new Handled();
        repository.getPaymentMethods(data.swissPass.getToken(""), offline);
        DataLayer.await(() -> offline.handled != null);
        assertEquals("showFeedback", offline.handled);
    }

    /** The app's error handling of payment-method calls, noting which handler ran. */
    static final class Handled extends ErrorHandlingSingleObserver<List<PaymentMethodJson>> {
        /**
         * handled is volatile because a handler may write it off the main thread while await reads
         * it.
         */
        volatile String handled;

        @Override public void onSuccess(List<PaymentMethodJson> value) { handled = "success"; }
        @Override public void showFeedback(String link) { handled = "showFeedback"; }
        @Override public void redirectToPaymentMethods(String link) { handled = "redirectToPaymentMethods"; }
        @Override public void retry() { handled = "retry"; }
        @Override public void redirectToTwintWebsite(String link) { handled = "redirectToTwintWebsite"; }
        /**
         * The body is read once. On an IOException its text is stored instead, so the wait still
         * ends.
         */
        @Override public void handleError(ResponseBody error) {
            try {
                handled = error.string();
            } catch (java.io.IOException e) {
                handled = e.toString();
            }
        }
    }

    /** The app's observer of payment-method calls, handing its result on. */
    static final class Recording<T> extends ErrorHandlingSingleObserver<T> {
        /**
         * Because onError is overridden, every error goes straight to the One instead of to the
         * routing callbacks below.
         */
        private final DataLayer.One<T> result;

        Recording(DataLayer.One<T> result) {
            this.result = result;
        }

        @Override public void onSuccess(T value) { result.onSuccess(value); }
        @Override public void onError(Throwable error) { result.onError(error); }
        @Override public void showFeedback(String link) { }
        @Override public void redirectToPaymentMethods(String link) { }
        @Override public void retry() { }
        @Override public void redirectToTwintWebsite(String link) { }
        @Override public void handleError(ResponseBody error) { }
    }
}
