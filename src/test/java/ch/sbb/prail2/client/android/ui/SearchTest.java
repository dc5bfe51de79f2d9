/*
 * Tests the two-step search reached from the main screen's search bar: a location search filtered
 * by typed text, and on top of it a facility search for the chosen location. Each test types into
 * whichever search fragment is on top, then clicks a result. Each run ends either at the facility
 * list or at the intent that opens the booking screen with the facility's UUID, type and ticket
 * period.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.ui.search.SearchActivity;

/** The location and facility search, opened from the main screen's search bar (on a tall screen, to show whole lists). */
@Config(qualifiers = "h1200dp")
public class SearchTest extends AppTestSupport {

    SearchActivity openSearch(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.main_searchBar_layout).performClick();
        // Returns the search screen that the search-bar click starts.
        return next(SearchActivity.class);
    }

    /** Types into the search field of the top fragment (the facility search lies over the location search). */
    static void type(SearchActivity search, String text) {
        // The facility search is added after the location search, so the last fragment in the list
        // is the one the user sees.
        List<Fragment> shown = search.getSupportFragmentManager().getFragments();
        ((EditText) shown.get(shown.size() - 1).requireView().findViewById(R.id.search_editText_query)).setText(text);
    }

    @Test
    public void typingFiltersTheLocationsAndALocationOpensItsFacilitySearch() throws Exception {
        SearchActivity search = openSearch(launch());

        type(search, "Bern");
        awaitText(search, "Bern Wankdorf");
        assertFalse(texts(search).contains("Zürich HB"));

        // "Basel" matches no location, so the empty view and its label should show.
        type(search, "Basel");
        await(() -> search.findViewById(R.id.search_empty_textView).getVisibility() == View.VISIBLE);
        assertTrue(texts(search).contains(search.getString(R.string.locationsearch_searchresultsempty_label)));

        // Searching "Bern" again before the click brings the list back from the empty state.
        type(search, "Bern");
        clickText(search.getWindow().getDecorView(), "Bern");
        awaitText(search, "3011 Bern");
        // The facility search's title is the first text on screen once a location is chosen.
        assertEquals(search.getString(R.string.parkingFacilitySearch_navigationbar_title), texts(search).get(0));
    }

    @Test
    public void theFacilitiesOfALocationAreFilteredByTheTypedTextAndOneOpensTheBookingScreen() throws Exception {
        SearchActivity search = openSearch(launch());
        type(search, "Bern");
        clickText(search.getWindow().getDecorView(), "Bern");
        awaitText(search, "Bern Welle");

        type(search, "Wankdorf");
        // "Wankdorf" filters "Bern Welle" out of Bern's facilities, and "Welle" brings it back.
        await(() -> !texts(search).contains("Bern Welle"));
        type(search, "Welle");
        clickText(search.getWindow().getDecorView(), "Bern Welle");

        Intent booking = started(BookingActivity.class);
        assertEquals("6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e01", booking.getStringExtra("FACILITY_UUID"));
        assertEquals("PARK_AND_RAIL", booking.getStringExtra("FACILITY_TYPE"));
        // A facility opened from the list starts booking as a park-and-rail facility with a
        // one-day ticket.
        assertEquals("ONE_DAY", booking.getStringExtra("TICKET_PERIOD"));
    }

    @Test
    public void aLocationWithOneFacilityOpensItsBookingScreen() throws Exception {
        SearchActivity search = openSearch(launch());
        // A location with a single facility skips the facility list and opens the booking screen
        // at once.
        type(search, "Wankdorf");
        clickText(search.getWindow().getDecorView(), "Bern Wankdorf");

        Intent booking = started(BookingActivity.class);
        assertEquals("6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e02", booking.getStringExtra("FACILITY_UUID"));
    }
}
