/*
 * Implements RemoteConfig on top of Firebase Remote Config. fetchAndActivate reports the
 * asynchronous outcome to the caller's callback, logging failures and recording them with
 * AnalyticsReporter. The getters read the currently active values by key and turn lookup or parse
 * problems into null or 0 rather than throwing.
 */
package ch.sbb.prail2.client.android.data.remoteconfig;

import ch.sbb.prail2.client.android.AnalyticsReporter;
import ch.sbb.prail2.client.android.data.model.AppErrorCode;
import ch.sbb.prail2.client.android.data.model.AppErrorWithMessage;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import timber.log.Timber;

public class RemoteConfigImpl implements RemoteConfig {

    private final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigImpl(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void fetchAndActivate(FetchCallback callback) {
        // The callback receives one of onSuccess or onFailure for the task; the Boolean passed on
        // success is ignored, so onSuccess fires whether or not new values were activated.
        remoteConfig.fetchAndActivate()
                .addOnSuccessListener(aBoolean -> handleFetchSuccess(callback, aBoolean))
                .addOnFailureListener(t -> handleFetchFailure(callback, t));
    }

    @Override
    public Long getUserLocationUpdateDistance() {
        // Any exception while reading the key yields null, which leaves the fallback to the
        // caller.
        try {
            return remoteConfig.getLong("update_user_location_distance_in_meters");
        } catch (Exception ex) {
            Timber.w("Unable to obtain update_user_location_distance_in_meters value from remote config. Used default value.");
            return null;
        }
    }

    @Override
    public String getDataTransMerchantId() {
        return remoteConfig.getString("data_trans_merchant_id");
    }

    @Override
    public long getMinimumRequiredVersionCode() {
        String value = remoteConfig.getString("android_minimum_required_version_code");
        String unsupportedVersionMessage = "Version string has unsupported format (version=%s)";

        try {
            // Expects exactly three dot-separated numbers and packs them as major*10,000,000 +
            // minor*100,000 + patch*10, so "1.2.3" gives 10,200,030. Two parts such as "2.10", or
            // a non-number such as "1.a.3" (NumberFormatException is an IllegalArgumentException),
            // land in the catch and return 0.
            String[] versionComponents = value.split("\\.");
            if (versionComponents.length != 3) {
                throw new IllegalArgumentException();
            }

            return Integer.parseInt(versionComponents[0]) * 10_000_000
                    + Integer.parseInt(versionComponents[1]) * 100_000
                    + Integer.parseInt(versionComponents[2]) * 10;
        } catch (IllegalArgumentException | ClassCastException ex) {
            // The message carries the raw value plus the exception text when there is one; the
            // error is logged and recorded before falling back to 0.
            unsupportedVersionMessage = String.format(unsupportedVersionMessage, value);
            if (ex.getMessage() != null) {
                unsupportedVersionMessage = unsupportedVersionMessage + String.format("Exception: %s", ex.getMessage());
            }
            AppErrorWithMessage error = new AppErrorWithMessage(AppErrorCode.remoteConfig02, unsupportedVersionMessage, "Parse android_minimum_required_version_code");
            Timber.d(error.exception());
            AnalyticsReporter.INSTANCE.recordError(error);
            return 0;
        }
    }

    private static void handleFetchFailure(FetchCallback callback, Exception ex) {
        // Uses a fixed message when Firebase supplies none, then records the error before telling
        // the caller.
        String exceptionMessage = ex.getMessage() != null ? ex.getMessage() : "Firebase remote config fetch failed -> Default values will be used";
        AppErrorWithMessage error = new AppErrorWithMessage(AppErrorCode.remoteConfig01, exceptionMessage, "Fetch and activate values");
        Timber.d(error.exception());
        AnalyticsReporter.INSTANCE.recordError(error);
        callback.onFailure();
    }

    private static void handleFetchSuccess(FetchCallback callback, Boolean aBoolean) {
        Timber.d("Firebase remote config fetch succeeded");
        callback.onSuccess();
    }
}
