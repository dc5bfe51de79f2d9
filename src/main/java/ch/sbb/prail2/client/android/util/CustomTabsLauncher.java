package ch.sbb.prail2.client.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDetailsDTO;
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel;
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel;

/**
 * Opens web pages in a custom tab, and builds the intents that show a place in a maps app and the
 * connections from a parking facility in the timetable app.
 */
public final class CustomTabsLauncher {

    private CustomTabsLauncher() {
    }

    /** A custom tab to launch a URL in (launchUrl); in a new task when the context is no activity. */
    public static CustomTabsIntent create(Context context) {
        CustomTabsIntent tab = new CustomTabsIntent.Builder().setShowTitle(true).build();
        if (!(context instanceof Activity)) {
            tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return tab;
    }

    /** An intent that shows the named place at the given coordinates, or null if no app shows it. */
    public static Intent createMapsIntent(Context context, String name, String latitude, String longitude) {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(name) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }

    /**
     * An intent that shows the timetable app's connections from the facility's location at the start
     * of the booking, or null if the app is not installed.
     */
    public static Intent createSbbMobileIntent(Context context, BookingUiModel booking, FacilityUiModel facility,
                                               ParkingFacilityDetailsDTO details) {
        String from = facility.getLocationName() != null ? facility.getLocationName() : details.getParkingFacilityAddress().getTown();
        Uri uri = Uri.parse(context.getString(R.string.timetable_app_uri)).buildUpon()
                .appendQueryParameter("from", from)
                .appendQueryParameter("time", booking.getStartDate().toString())
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
