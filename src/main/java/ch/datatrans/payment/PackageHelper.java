/*
 * Finds apps that can open a URL in an activity and also answer a service lookup in the same
 * package. findHandlerPackage returns the package of the first such match. isInstalled reports
 * whether any match exists for a fixed URL from the string table, and logs an error when none
 * does. The intent action, category and service action come from the same table.
 */
package ch.datatrans.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for handling package search.
 */
class PackageHelper {

    private static final String[] MESSAGES = decode(new String[]{"", "", "", "", ""});

    static String findHandlerPackage(Context context, String url) {

        List<ResolveInfo> resolvedActivities = queryServiceApps(context, url);

        // Takes the first entry in queryIntentActivities order and returns null when the filtered
        // list is empty.
        return !resolvedActivities.isEmpty() ? resolvedActivities.get(0).activityInfo.packageName : null;
    }

    static boolean isInstalled(Context context) {
        // Here a table entry takes the place of the caller's URL, so the answer does not depend on
        // any transaction.
        List<ResolveInfo> list = queryServiceApps(context, MESSAGES[4]);
        if (list.isEmpty()) {
            Logger2.logError(MESSAGES[3]);
        }
        return !list.isEmpty();
    }

    // Returns the activities that open the url and whose package also resolves the service action.
    private static List<ResolveInfo> queryServiceApps(Context context, String url) {
        PackageManager packageManager = context.getPackageManager();
        // Action and category together narrow the query to activities declaring both for this URI.
        Intent activityIntent = new Intent(MESSAGES[2], Uri.parse(url));
        activityIntent.addCategory(MESSAGES[1]);
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(activityIntent, 0);
        List<ResolveInfo> packagesSupportingCustomTabs = new ArrayList<>();
        for (ResolveInfo info : resInfo) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction(MESSAGES[0]);
            serviceIntent.setPackage(info.activityInfo.packageName);
            // A package is kept only when resolveService finds the service action in that package.
            // Two activities from one package can each pass this test, so each is kept.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info);
            }
        }
        return packagesSupportingCustomTabs;
    }

    // Decodes the obfuscated string table.
    private static String[] decode(String[] encoded) {
        // Each character i is XORed with key[i % 5], so index 5 wraps back to key[0]. Each entry
        // is interned.
        int[] key = {76, 92, 72, 20, 7};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ key[i % 5]);
            }
            decoded[n] = new String(chars).intern();
        }
        return decoded;
    }
}
