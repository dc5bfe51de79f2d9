/*
 * Signs a user in before each test, opens the favourites screen from the main screen, and adds a
 * facility by running the search and handing its result back to that screen. One test adds the
 * same facility twice and expects the duplicate error dialog on the second try. The other opens
 * the booking screen from the stored favourite, then deletes the favourite until the empty view
 * returns.
 */
package ch.sbb.prail2.client.android.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Map;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.booking.BookingActivity;
import ch.sbb.prail2.client.android.ui.dialog.ConfirmDialog;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesActivity;
import ch.sbb.prail2.client.android.ui.search.SearchActivity;

/** The favourites screen of a signed-in user, opened from the main screen (on a tall screen, to show whole lists). */
@Config(qualifiers = "h1200dp")
public class FavouritesScreenTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each one starts with this user signed in.
        login("4711", Map.of("SPIdPUID", "user-1"));
    }

    private FavouriteFacilitiesActivity openFavourites() throws InterruptedException {
        launch().findViewById(R.id.main_myFacilities_button).performClick();
        return next(FavouriteFacilitiesActivity.class);
    }

    /** Adds Bern Welle through the search, opened to choose one. */
    private void add(FavouriteFacilitiesActivity favourites) throws InterruptedException {
        favourites.findViewById(R.id.favourite_facilities_add).performClick();
        SearchActivity search = next(SearchActivity.class);
        SearchTest.type(search, "Bern");
        clickText(search.getWindow().getDecorView(), "Bern");
        clickText(search.getWindow().getDecorView(), "Bern Welle");
        // The search's result is passed back to the favourites screen, which then stores the
        // chosen facility.
        returnResult(search, favourites);
    }

    @Test
    public void aFacilityChosenInTheSearchIsStoredAsFavouriteOnce() throws Exception {
        FavouriteFacilitiesActivity favourites = openFavourites();
        // The empty view shows first, so the list starts with no favourite.
        await(() -> favourites.findViewById(R.id.favourite_facilities_empty_view).getVisibility() == View.VISIBLE);

        add(favourites);
        awaitText(favourites, "Bern Welle");

        add(favourites);
        // The second add of the same facility must end in the confirm dialog, found by its tag,
        // whose message is the duplicate error.
        await(() -> favourites.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) favourites.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.TAG);
        assertEquals(favourites.getString(R.string.favourite_facilities_post_error_duplicate),
                ((TextView) dialog.requireDialog().findViewById(R.id.dialog_error_message_textView)).getText().toString());
    }

    @Test
    public void aFavouriteOpensTheBookingScreenAndItsDeleteActionRemovesIt() throws Exception {
        FavouriteFacilitiesActivity favourites = openFavourites();
        add(favourites);
        awaitText(favourites, "Bern Welle");

        // The row is found by its postcode and name text; the booking intent it starts must carry
        // the facility's id and type.
        clickText(favourites.getWindow().getDecorView(), "3011 Bern Welle");
        Intent booking = started(BookingActivity.class);
        assertEquals("6a1f3c2e-1b7d-4e58-9a51-0f3a2c7d9e01", booking.getStringExtra("FACILITY_UUID"));
        assertEquals("PARK_AND_RAIL", booking.getStringExtra("FACILITY_TYPE"));

        // Only one favourite exists, so the delete button found is its own, and removing it brings
        // the empty view back.
        favourites.findViewById(R.id.favourite_facility_button_delete).performClick();
        await(() -> favourites.findViewById(R.id.favourite_facilities_empty_view).getVisibility() == View.VISIBLE);
    }
}
