/*
 * Checks the booking overview screen against permits booked directly on the backend with the
 * detail test's helpers, and its row adapter on its own. The first test books one permit ahead,
 * one running and one ended, opens the overview from the main screen, waits for both list counts,
 * and then checks row order, a refresh and a tap on the ended row. The second test binds a single
 * row built in memory, with no screen or backend involved.
 */
package ch.sbb.prail2.client.android.ui;

import static ch.sbb.prail2.client.android.ui.BookingDetailTest.BERN_WELLE;
import static ch.sbb.prail2.client.android.ui.BookingDetailTest.book;
import static ch.sbb.prail2.client.android.ui.BookingDetailTest.tomorrowAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailActivity;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewActivity;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewAdapter;
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel;
import ch.sbb.prail2.client.android.ui.main.MainActivity;
import ch.sbb.prail2.client.android.util.DateFormats;

/** The booking overview: current and past bookings in their lists, refresh, and a tap to the detail. */
public class BookingOverviewTest extends AppTestSupport {

    private static String dateOfRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so this is only
        // called after the counts have been awaited.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.booking_overview_item_date_text_view)).getText().toString();
    }

    @Test
    public void currentAndPastBookingsAreListedApartAndATapOpensTheDetail() throws Exception {
        String token = login("4711", Map.of("SPIdPUID", "user-1")).getToken();
        // Seconds and nanos are dropped so the formatted start of the running booking matches the
        // minute shown on screen.
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        book(token, BERN_WELLE, tomorrowAt(8), tomorrowAt(12));
        // Running now: it started an hour ago and ends in two hours, so it belongs in the current
        // list.
        book(token, BERN_WELLE, now.minusHours(1), now.plusHours(2));
        // Ended two days ago after three hours, the only booking that lands in the past list.
        JsonObject past = book(token, BERN_WELLE, now.minusDays(2), now.minusDays(2).plusHours(3));

        MainActivity main = launch();
        main.startActivity(BookingOverviewActivity.createIntent(main));
        BookingOverviewActivity overview = next(BookingOverviewActivity.class);
        RecyclerView current = overview.findViewById(R.id.booking_overview_valid_tickets_recycler_view);
        RecyclerView ended = overview.findViewById(R.id.booking_overview_past_tickets_recycler_view);
        // Two current bookings (running and tomorrow's) and one past one.
        await(() -> current.getAdapter().getItemCount() == 2 && ended.getAdapter().getItemCount() == 1);
        // the running booking first, then the one ahead
        assertTrue(dateOfRow(current, 0).startsWith(DateFormats.DATE_TIME_FORMATTER.format(now.minusHours(1))));
        assertTrue(dateOfRow(current, 1).startsWith(DateFormats.DATE_TIME_FORMATTER.format(tomorrowAt(8))));

        // a booking made elsewhere shows after a refresh
        book(token, BERN_WELLE, tomorrowAt(14), tomorrowAt(16));
        SwipeRefreshLayout refresh = overview.findViewById(R.id.booking_overview_swipe_refresh_layout);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection; a rename of that field inside the library breaks this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The new permit brings the current list from 2 to 3.
        await(() -> current.getAdapter().getItemCount() == 3);

        // Position 0 of the past list is the only ended booking, so the detail must open on its
        // id.
        ended.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = started(BookingDetailActivity.class);
        assertEquals(past.get("parkingPermitId").getAsString(), detail.getStringExtra("BOOKING_UUID"));
    }

    @Test
    public void aDeactivatedBookingsRowDoesNotTakeTaps() {
        BookingOverviewAdapter adapter = new BookingOverviewAdapter(null, false);
        adapter.replaceItems(List.of(new TileBookingUiModel("b-1", null, "f-1", "Bern Welle", "3011", null,
                tomorrowAt(8), tomorrowAt(12), null, "PARKING", null, null, true, true, false, false, null, null, false, false)));
        // The parent gets a context wrapped in the app theme so that inflating the row can resolve
        // theme attributes.
        BookingOverviewAdapter.BookingViewHolder row = adapter.onCreateViewHolder(
                new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)), 0);
        adapter.onBindViewHolder(row, 0);

        // setOnClickListener would make the row clickable, so false here means the bound row does
        // not handle taps.
        assertFalse(row.itemView.isClickable());
    }
}
