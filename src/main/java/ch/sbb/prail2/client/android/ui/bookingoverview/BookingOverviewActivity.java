/*
 * Hosts the booking overview screen: it supplies the screen title and places a single
 * BookingOverviewFragment into the fragment container.
 */
package ch.sbb.prail2.client.android.ui.bookingoverview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.base.BaseActivity;

public class BookingOverviewActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, BookingOverviewActivity.class);
    }

    @Override
    public String getTitleText() {
        return "Meine Parktickets";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After the activity is recreated, the fragment manager may already hold the fragment
        // under BookingOverviewFragment.TAG, so that instance is reused instead of a second one
        // being created. Replacing with the same tag keeps it findable next time.
        Fragment fragmentToShow = getSupportFragmentManager().findFragmentByTag(BookingOverviewFragment.TAG);
        if (fragmentToShow == null) {
            fragmentToShow = BookingOverviewFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragment_container, fragmentToShow, BookingOverviewFragment.TAG).commit();

    }
}
