package ch.sbb.prail2.client.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens web pages in a custom tab, and builds the intent that shows a place in a maps app.
 */
public final class CustomTabsLauncher {

    private CustomTabsLauncher() {
    }

    /** A custom tab to launch a URL in (launchUrl). */
    public static CustomTabsIntent create(Context context) {
        return new CustomTabsIntent.Builder().setShowTitle(true).build();
    }

    /** An intent that shows the named place at the given coordinates, or null if no app shows it. */
    public static Intent createMapsIntent(Context context, String name, String latitude, String longitude) {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(name) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
