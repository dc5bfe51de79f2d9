/*
 * Ties app start and stop to background refreshes. On each start it fetches remote config,
 * registers the consent receiver, starts the consent SDK and checks the stored payment method
 * against the server list. On each stop it fetches config again and unregisters the receiver.
 * Results of the payment fetch arrive through observer callbacks, which log or report failures and
 * show nothing to the user. Registering and unregistering both use the same context held by this
 * object.
 */
package ch.sbb.prail2.client.android

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ch.sbb.prail2.client.android.data.ErrorHandlingSingleObserver
import ch.sbb.prail2.client.android.data.ParkingRepository
import ch.sbb.prail2.client.android.data.model.AppErrorCode
import ch.sbb.prail2.client.android.data.model.AppErrorWithMessage
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository
import okhttp3.ResponseBody
import timber.log.Timber

class ApplicationLifecycleObserver(
    private val remoteConfigWrapper: RemoteConfig,
    private val context: Context,
    private val dataManager: ParkingRepository,
    private val rxSwissPass: SwissPassRepository,
    private val selectedPaymentMethodRepository: PaymentMethodStore
): DefaultLifecycleObserver {

    private fun loadRemoteConfig() {
        // On success, the three activated values are only logged. A failure is logged as a warning
        // and is not retried here.
        remoteConfigWrapper.fetchAndActivate(object : RemoteConfig.FetchCallback {
            override fun onSuccess() {
                Timber.d("Remote config %s = %s", "android_minimum_required_version_code", remoteConfigWrapper.minimumRequiredVersionCode)
                Timber.d("Remote config %s = %s", "update_user_location_distance_in_meters", remoteConfigWrapper.userLocationUpdateDistance)
                Timber.d("Remote config %s = %s", "data_trans_merchant_id", remoteConfigWrapper.dataTransMerchantId)
            }

            override fun onFailure() {
                Timber.w("Could not fetch remote config!")
            }
        })
    }

    private fun updateSelectedPaymentMethod() {
        val token = rxSwissPass.getToken("")
            dataManager.getPaymentMethods(token, object : ErrorHandlingSingleObserver<List<PaymentMethodJson>>() {

            public override fun onSuccess(list: List<PaymentMethodJson>) {
                val selectedPaymentMethod = selectedPaymentMethodRepository.getPaymentMethod()
                // With no stored selection, nothing changes. Otherwise the stored entry is
                // replaced by the server entry with the same alias, so its other fields stay
                // current. If that alias is no longer in the list, the selection is cleared.
                selectedPaymentMethod?.let { previouslySelectedPaymentMethod ->
                    list.firstOrNull { it.alias == previouslySelectedPaymentMethod.alias }?.let { currentPaymentMethod ->
                        selectedPaymentMethodRepository.savePaymentMethod(currentPaymentMethod)
                    } ?: selectedPaymentMethodRepository.clear()
                }
            }

            // This callback and showFeedback send an app error to Crashlytics, while the other
            // error callbacks only log.
            override fun redirectToTwintWebsite(message: String) {
                val appError = AppErrorWithMessage(AppErrorCode.decodeJson, "Json error: $message", "Update selected payment method")
                AnalyticsReporter.recordError(appError)
            }

            override fun retry() {
                Timber.d("SwissPass token error occurred")
            }

            override fun showFeedback(message: String) {
                // The message argument is ignored, and the recorded text is fixed.
                val appError = AppErrorWithMessage(AppErrorCode.noInternet, "No internet connection", "Update selected payment method")
                AnalyticsReporter.recordError(appError)
            }

            override fun redirectToPaymentMethods(message: String) {
                Timber.d("Some error occurred: $message")
            }

            override fun handleError(responseBody: ResponseBody) {
                Timber.d("Backend error occurred $responseBody")
            }
        })
    }

    /**
     * Runs every time onStart fires, so config, consent and the payment method are refreshed each time.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        loadRemoteConfig()
        // Registered before startSdk, so the receiver is in place before the consent SDK is
        // started.
        OneTrustConsentManager.registerConsentReceiver(context)
        // OneTrustConsentManager.initSdk must have run earlier, or its lateinit SDK field throws
        // here.
        OneTrustConsentManager.startSdk(context)
        updateSelectedPaymentMethod()
    }

    /**
     * onStop must follow a matching onStart: unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        loadRemoteConfig()
        OneTrustConsentManager.unregisterConsentReceiver(context)
    }
}
