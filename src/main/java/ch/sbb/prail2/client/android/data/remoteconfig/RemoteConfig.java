/*
 * Abstraction over remote configuration: fetch and activate values asynchronously, then read the
 * distance, minimum version code and merchant id.
 */
package ch.sbb.prail2.client.android.data.remoteconfig;

public interface RemoteConfig {
    void fetchAndActivate(FetchCallback callback);

    Long getUserLocationUpdateDistance();

    long getMinimumRequiredVersionCode();

    String getDataTransMerchantId();

    public static interface FetchCallback {
        void onSuccess();

        void onFailure();
    }
}
