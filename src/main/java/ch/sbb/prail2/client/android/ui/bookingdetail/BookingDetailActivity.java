/*
 * Opens the parking-ticket detail screen. The booking id, facility id and payment flag travel as
 * intent extras, and on creation all extras become the arguments of a new detail fragment placed
 * in the fragment container.
 */
package ch.sbb.prail2.client.android.ui.bookingdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;

public class BookingDetailActivity extends BaseActivity {

    public static Intent newIntent(Context context, String bookingUuid, String facilityUuid, Boolean launchPayment) {
        Intent intent = new Intent(context, BookingDetailActivity.class);
        // These keys must match the ones the presenter reads back from its saved state. The
        // presenter throws if either id is missing.
        intent.putExtra("BOOKING_UUID", bookingUuid);
        intent.putExtra("FACILITY_UUID", facilityUuid);
        intent.putExtra("BOOKING_FROM_PAYMENT", launchPayment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BookingDetailFragment fragment = BookingDetailFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public String getTitleText() {
        return "Parkticketdetails";
    }
}
