/*
 * Sends screen views and gestures to an analytics tracker through one shared path. initialize
 * swaps the library's default tracker for one configured entirely from app resources. trackScreen
 * and trackGesture both pass through sendEvent, which logs every event but forwards it only while
 * enabled is true. Since enabled starts false, nothing reaches the tracker until setEnabled(true)
 * is called, and tracking before initialize uses the default tracker.
 */
package ch.sbb.prail2.client.android

import android.content.Context
import ch.sbb.prail2.R
import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.Tracker
import timber.log.Timber

object AnalyticsTracker {

    private var enabled: Boolean = false
    /**
     * Events sent before initialize runs go to the library's default tracker rather than the
     * configured one.
     */
    private var tracker: Tracker = ATInternet.getInstance().defaultTracker

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Each configuration value comes from an app resource, so changing tracker settings means
     * editing resources, not this map; the result replaces the tracker for all later events.
     */
    fun initialize(context: Context) {
        tracker = ATInternet.getInstance().getTracker(
            context,
            context.getString(R.string.at_internet_tracker_name),
            hashMapOf(
                "log" to context.getString(R.string.at_internet_log),
                "logSSL" to context.getString(R.string.at_internet_log_ssl),
                "domain" to context.getString(R.string.at_internet_domain),
                "pixelPath" to context.getString(R.string.at_internet_pixel_path),
                "site" to context.resources.getInteger(R.integer.at_internet_site),
                "identifier" to context.getString(R.string.at_internet_identifier),
                "enableCrashDetection" to context.resources.getBoolean(R.bool.at_internet_enable_crash_detection),
                "plugins" to context.getString(R.string.at_internet_plugins),
                "storage" to context.getString(R.string.at_internet_storage),
                "hashUserId" to context.resources.getBoolean(R.bool.at_internet_hash_user_id),
                "persistIdentifiedVisitor" to context.resources.getBoolean(R.bool.at_internet_persist_identified_visitor),
                "campaignLastPersistence" to context.resources.getBoolean(R.bool.at_internet_campaign_last_persistence),
                "campaignLifetime" to context.resources.getInteger(R.integer.at_internet_campaign_lifetime),
                "sessionBackgroundDuration" to context.resources.getInteger(R.integer.at_internet_session_background_duration),
                "autoSalesTracker" to context.resources.getBoolean(R.bool.at_internet_auto_sales_tracker),
                "ignoreLimitedAdTracking" to context.resources.getBoolean(R.bool.at_internet_ignore_limited_ad_tracking),
                "sendHitWhenOptOut" to context.resources.getBoolean(R.bool.at_internet_send_hit_when_opt_out),
                "maxHitSize" to context.resources.getInteger(R.integer.at_internet_max_hit_size),
                "UUIDDuration" to context.resources.getInteger(R.integer.at_internet_uuid_duration),
                "UUIDExpirationMode" to context.getString(R.string.at_internet_uuid_expiration_mode),
            )
        )
        // Set on the newly built tracker after it is created, so it has to stay after the
        // getTracker call above.
        tracker.Context().level2 = context.resources.getInteger(R.integer.at_internet_level_2)
    }

    /**
     * Unlike trackScreen, the chapters have no defaults here, so callers must pass them, though
     * null is allowed.
     */
    fun trackGesture(
        screenName: String,
        chapter1: String?,
        chapter2: String?,
        chapter3: String?,
    ) {
        sendEvent(EventType.GESTURE, screenName, chapter1, chapter2, chapter3)
    }


    /**
     * Chapters default to empty strings, so trackScreen("Home") sends the name with three empty
     * chapters.
     */
    fun trackScreen(
        screenName: String,
        chapter1: String? = "",
        chapter2: String? = "",
        chapter3: String? = "",
    ) {
        sendEvent(EventType.SCREEN, screenName, chapter1, chapter2, chapter3)
    }

    private fun sendEvent(
        eventType: EventType,
        name: String,
        chapter1: String?,
        chapter2: String?,
        chapter3: String?
    ) {
        // Null chapters become empty strings so the log map and the tracker calls never receive
        // null; for example chapter2 = null is sent as "".
        val chapter1Tracked = chapter1 ?: ""
        val chapter2Tracked = chapter2 ?: ""
        val chapter3Tracked = chapter3 ?: ""

        val trackingInformation = hashMapOf(
            "Type" to eventType.value,
            "Name" to name,
            "Chapter 1" to chapter1Tracked,
            "Chapter 2" to chapter2Tracked,
            "Chapter 3" to chapter3Tracked
        )

        // Logging happens before the enabled check, so every event shows in the log even while
        // sending is switched off.
        Timber.i("Tracking Information: \n$trackingInformation")

        if (enabled) {
            when (eventType) {
                // Screens are sent as views.
                EventType.SCREEN -> tracker.Screens().add(
                    name,
                    chapter1Tracked,
                    chapter2Tracked,
                    chapter3Tracked
                ).sendView()

                // Gestures are sent as navigation hits with the same name and chapter values as
                // screens.
                EventType.GESTURE -> tracker.Gestures().add(
                    name,
                    chapter1Tracked,
                    chapter2Tracked,
                    chapter3Tracked
                ).sendNavigation()
            }
        }
    }

    /**
     * value is only used as the "Type" label in the logged map; the tracker calls choose by the
     * enum constant itself.
     */
    private enum class EventType(val value: String) {
        SCREEN("Screen"),
        GESTURE("Gesture")
    }
}
