/*
 * Wraps the consent SDK in a process-wide singleton. initSdk must run before any other SDK call.
 * startSdk starts the SDK with locale and resource settings, and its success callback shows the
 * banner through the activity last set. Consent changes arrive as broadcasts with action C0002: a
 * status of 1 turns both analytics and tracking on, and any other value turns them off.
 */
package ch.sbb.prail2.client.android

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.fragment.app.FragmentActivity
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.model.AppErrorCode
import ch.sbb.prail2.client.android.data.model.AppErrorWithMessage
import ch.sbb.prail2.client.android.util.toSupportedLocale
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import java.util.Locale
import timber.log.Timber

object OneTrustConsentManager {

    /**
     * Holds the SDK built from the context given to initSdk. Every method here that uses it throws
     * until initSdk has run.
     */
    @SuppressLint("StaticFieldLeak")
    private lateinit var otPublishersHeadlessSDK: OTPublishersHeadlessSDK

    /**
     * Only showBanner reads this. Callers pass null to drop the reference.
     */
    private var activity : FragmentActivity? = null

    fun setActivity(activity: FragmentActivity?) {
        this.activity = activity
    }

    fun initSdk(context: Context) {
        otPublishersHeadlessSDK = OTPublishersHeadlessSDK(context)
    }

    fun showBanner() {
        activity?.let {
            // The banner is shown, and the screen is tracked, only when the SDK reports the banner
            // is needed.
            if (otPublishersHeadlessSDK.shouldShowBanner()) {
                otPublishersHeadlessSDK.showBannerUI(it)
                AnalyticsTracker.trackScreen("OneTrust Banner")
            }
        } ?: Timber.w("No banner presenter activity set")
    }

    fun showPreferenceCenter(activity: FragmentActivity) {
        otPublishersHeadlessSDK.showPreferenceCenterUI(activity)
    }

    fun registerConsentReceiver(context: Context) {
        val filter = IntentFilter("C0002")
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // don't reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(consentReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(consentReceiver, filter)
        }
    }

    fun unregisterConsentReceiver(context: Context) {
        context.unregisterReceiver(consentReceiver)
    }

    fun startSdk(context: Context) {
        val domainIdentifier = context.getString(R.string.ot_domain_identifier)
        val storageLocation = context.getString(R.string.ot_storage_location)
        // The default locale is mapped to a supported one, and only its language code is passed
        // on.
        val locale = Locale.getDefault()

        otPublishersHeadlessSDK.startSDK(
            storageLocation,
            domainIdentifier,
            locale.toSupportedLocale().language,
            null,
            OneTrustCallback()
        )
    }

    private val consentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val consentGranted =
                intent.getIntExtra("OTT_EVENT_STATUS", -1) == 1
            setTracking(consentGranted, context)
        }
    }

    private fun setTracking(enabled: Boolean, context: Context) {
        AnalyticsReporter.setAnalyticsEnabled(enabled, context)
        AnalyticsTracker.setEnabled(enabled)
    }

    class OneTrustCallback : OTCallback {

        private fun formatResponse(response: OTResponse): String {
            return ("${response.responseMessage} (type: ${response.responseType} code: ${response.responseCode})")
        }

        override fun onSuccess(otSuccessResponse: OTResponse) {
            val message = formatResponse(otSuccessResponse)
            Timber.d(message)

            // Runs on every successful start, so the banner check repeats on each app start.
            showBanner()
        }

        override fun onFailure(otErrorResponse: OTResponse) {
            val message = formatResponse(otErrorResponse)
            // Failures are logged and sent to Crashlytics, and no banner is shown.
            val error = AppErrorWithMessage(AppErrorCode.consentManagement01, message, "Start OneTrust SDK")
            Timber.e(error.exception())
            AnalyticsReporter.recordError(error)
        }
    }
}
