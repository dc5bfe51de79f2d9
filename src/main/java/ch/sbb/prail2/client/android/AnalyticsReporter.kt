/*
 * Sends errors to Crashlytics and turns Firebase Analytics collection on or off, keeping the
 * choice in shared preferences. setSharedPreferences must run before setAnalyticsEnabled, or the
 * lateinit field throws.
 */
package ch.sbb.prail2.client.android

import android.content.Context
import ch.sbb.prail2.client.android.data.model.ErrorException
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

object AnalyticsReporter {

    private lateinit var sharedPreferences: ApplicationSharedPreferences

    fun recordError(error: ErrorException) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.recordException(error.exception())
    }

    fun recordThrowable(throwable: Throwable) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.recordException(throwable)
    }

    fun setAnalyticsEnabled(enabled: Boolean, context: Context) {
        val analytics = FirebaseAnalytics.getInstance(context)
        // Analytics data is reset only when the stored flag was false, before the new state applies.
        if (!sharedPreferences.isFirebaseAnalyticsEnabled()) {
            analytics.resetAnalyticsData()
        }
        // For example, a stored false with enabled true resets the data and then turns collection
        // on, while a stored true with enabled false only turns it off.
        analytics.setAnalyticsCollectionEnabled(enabled)
        // Stored after the SDK call, so the next call checks against this value.
        sharedPreferences.setFirebaseAnalyticsEnabled(enabled)
    }

    fun setSharedPreferences(sharedPreferences: ApplicationSharedPreferences) {
        this.sharedPreferences = sharedPreferences
    }
}
