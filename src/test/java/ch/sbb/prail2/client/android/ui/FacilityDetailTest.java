/*
 * Goes from the main screen's search bar through a search, a location row and a facility row to
 * the booking screen, and from there to the facility's detail screen, then checks its texts and
 * where its buttons lead. The tall-screen qualifier lays out every row, so the text checks see the
 * whole page. One test checks a full facility and each button in turn. The other checks that a
 * short-stay facility leaves out the day price and the rows for data it does not have.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailActivity;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.search.SearchActivity;

/** A facility's details, opened from the booking screen of a facility found in the search (on a tall screen). */
@Config(qualifiers = "h1200dp")
public class FacilityDetailTest extends AppTestSupport {

    /** Types the query and clicks the rows (a location, then its facility) that lead to the booking screen. */
    private FacilityDetailActivity openDetail(String query, String... rows) throws InterruptedException {
        launch().findViewById(R.id.main_searchBar_layout).performClick();
        SearchActivity search = next(SearchActivity.class);
        SearchTest.type(search, query);
        // Rows are clicked in the given order, so a location must come before the facility listed
        // under it, as in "Bern" then "Bern Welle".
        for (String row : rows) {
            clickText(search.getWindow().getDecorView(), row);
        }
        BookingActivity booking = next(BookingActivity.class);
        booking.findViewById(R.id.booking_facility_layout).performClick();
        return next(FacilityDetailActivity.class);
    }

    private Intent started() throws InterruptedException {
        // The filter accepts every intent, so each call relies on the click just before it to have
        // started the one that is checked.
        return awaitStarted(i -> true);
    }

    @Test
    public void theDetailsShowAddressCapacityTimesAndPricesAndTheButtonsOpenTheirPages() throws Exception {
        FacilityDetailActivity detail = openDetail("Bern", "Bern", "Bern Welle");
        awaitText(detail, "Laupenstrasse 2");
        String shown = String.join("\n", texts(detail));
        // Each fragment is matched with contains on all texts joined by newlines, so it may sit
        // inside a longer label.
        for (String text : new String[]{"3011 Bern", "320 parking spaces", "120 reservable", "10 with e-charging", "00:00 – 23:59",
                "At least 1 hour", "CHF 3.00", "At most 7 days", "CHF 24.00 per day", "From the 4th hour", "CHF 2.00 per hour",
                "Show on map", "E-charging operator", "Reserve a space", "Additional information", "Entrance from Laupenstrasse."}) {
            assertTrue(text, shown.contains(text));
        }

        detail.findViewById(R.id.facility_detail_maps_button_textView).performClick();
        // The map button ends in the no-browser toast rather than in a started intent.
        assertEquals(detail.getString(R.string.error_no_browser), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.facility_detail_e_charging_details_button_textView).performClick();
        assertEquals("http://127.0.0.1/charging", started().getDataString());
        detail.findViewById(R.id.facility_detail_reserve_button_textView).performClick();
        assertEquals(detail.getString(R.string.url_reservation), started().getDataString());

        shadowOf(detail).clickMenuItem(R.id.sbb_logo);
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must carry FLAG_ACTIVITY_CLEAR_TOP, tested by masking the flags, so
        // going home drops the screens above the main one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ((Toolbar) detail.findViewById(R.id.facility_detail_toolbar)).getChildAt(1).performClick();
        // The toolbar's second child is clicked, and that click must finish the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aShortStayFacilityShowsNoDayPriceAndNoRowsForReservationEChargingOrInformationItLacks() throws Exception {
        FacilityDetailActivity detail = openDetail("Wankdorf", "Bern Wankdorf");
        awaitText(detail, "Papiermühlestrasse 71");
        List<String> shown = texts(detail);
        String all = String.join("\n", shown);
        for (String text : new String[]{"At least 1 hour", "CHF 1.50", "At most 4 hours"}) {
            assertTrue(text, all.contains(text));
        }
        // No "per day" anywhere on the page, so the day price is absent.
        assertFalse(all, all.contains("per day"));
        // The row titles are checked as whole entries of the text list, not as substrings of the
        // joined text, so a longer text that mentions them does not count.
        for (String row : new String[]{"E-charging operator", "Reserve a space", "Additional information"}) {
            assertFalse(row, shown.contains(row));
        }
    }
}
