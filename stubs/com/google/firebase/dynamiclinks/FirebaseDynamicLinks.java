/*
 * Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (firebase-dynamic-links is not served,
 * and there is no link server here). A long dynamic link carries its deep link in the "link" query
 * parameter, which is read from the intent's data; any other data is taken as the deep link itself.
 * An intent without data gives no link (a null result), as in the library. Only the members the
 * app calls.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Tasks.forResult(new PendingDynamicLinkData(link != null ? Uri.parse(link) : data));
    }
}
