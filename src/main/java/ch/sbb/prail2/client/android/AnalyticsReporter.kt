package ch.sbb.prail2.client.android

import android.content.Context
import ch.sbb.prail2.client.android.data.model.ErrorException
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

object AnalyticsReporter {

    /**
     * setSharedPreferences must run before setAnalyticsEnabled, or reading this lateinit throws.
     */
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
        // a() runs only when the stored flag was false, before b applies the new state.
        if (!sharedPreferences.isFirebaseAnalyticsEnabled) {
            analytics.a()
        }
        analytics.b(enabled)
        // Stored last, so the next call compares against the state just applied.
        sharedPreferences.isFirebaseAnalyticsEnabled = enabled
    }

    fun setSharedPreferences(sharedPreferences: ApplicationSharedPreferences) {
        this.sharedPreferences = sharedPreferences
    }
}
