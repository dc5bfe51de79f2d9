/*
 * Stand-in for the consent SDK's headless client (OTPublishersHeadlessSDK, in the package the app
 * names), which is not served. startSDK answers success; the banner and the preference centre are
 * a plain dialog with Accept and Reject. The choice is kept in the SDK's own preferences and
 * broadcast to the app as the SDK does for a consent group: action "C0002" with OTT_EVENT_STATUS
 * 1 (consent given) or 0 (refused). Only the members the app calls.
 */
package com.lansano.otpublishers.headless.Public;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public class OTPublishersHeadlessSDK {

    private static final String CONSENT_GROUP = "C0002";

    private final Context context;
    private final SharedPreferences store;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context.getApplicationContext();
        this.store = this.context.getSharedPreferences("ot_consent_stand_in", Context.MODE_PRIVATE);
    }

    public void startSDK(String storageLocation, String domainIdentifier, String languageCode,
                         Object params, OTCallback callback) {
        callback.onSuccess(new OTResponse("OneTrust", 1, "Data fetched for " + domainIdentifier
                + " (" + languageCode + ") from " + storageLocation));
    }

    /** True until the user has chosen in the banner. */
    public boolean shouldShowBanner() {
        return !store.contains(CONSENT_GROUP);
    }

    public void showBannerUI(FragmentActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy")
                .setMessage("Allow analytics?")
                .setPositiveButton("Accept", (dialog, which) -> saveConsent(1))
                .setNegativeButton("Reject", (dialog, which) -> saveConsent(0))
                .show();
    }

    public void showPreferenceCenterUI(FragmentActivity activity) {
        showBannerUI(activity);
    }

    private void saveConsent(int status) {
        store.edit().putInt(CONSENT_GROUP, status).apply();
        context.sendBroadcast(new Intent(CONSENT_GROUP).setPackage(context.getPackageName())
                .putExtra("OTT_EVENT_STATUS", status));
    }
}
