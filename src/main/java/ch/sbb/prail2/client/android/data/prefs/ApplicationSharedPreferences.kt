/*
 * Keeps the app's settings in one SharedPreferences store: a schema version, the selected license
 * plate and payment method as Gson JSON strings, rating-dialog flags and a payment counter, a
 * favorites-matching flag, a device id and an analytics opt-in. Every setter writes through edit()
 * and apply(), so the new value can be read back at once while the disk write finishes later. The
 * raw store is also handed out so migrations can read and remove legacy keys that this class does
 * not name.
 */
package ch.sbb.prail2.client.android.data.prefs

import android.content.SharedPreferences
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson
import com.google.gson.Gson
import java.util.UUID

@Suppress("TooManyFunctions")
class ApplicationSharedPreferences(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) {

    /**
     * The default of 1L means a store that never saved a version counts as version 1, the version
     * that ApplicationSharedPreferencesMigration starts from.
     */
    fun getSharedPreferencesSchemaVersion() = sharedPreferences.getLong(
        APPLICATION_SHARED_PREFERENCES_SCHEMA_VERSION,
        1L
    )

    fun setSharedPreferencesSchemaVersion(value: Long) =
        sharedPreferences.edit().putLong(APPLICATION_SHARED_PREFERENCES_SCHEMA_VERSION, value)
            .apply()

    /**
     * The plate is stored as a JSON string made by Gson, and getSelectedLicensePlate turns it back
     * into an object.
     */
    fun setSelectedLicensePlate(licensePlateJson: LicensePlateUsageJson?) {
        if (licensePlateJson == null) {
            sharedPreferences.edit().remove(SELECTED_LICENSE_PLATE).apply()
        }
        sharedPreferences.edit().putString(SELECTED_LICENSE_PLATE, gson.toJson(licensePlateJson))
            .apply()
    }

    /**
     * When the key is missing, getString gives null and Gson's fromJson returns null for null
     * input, so "nothing selected" comes back as null.
     */
    fun getSelectedLicensePlate(): LicensePlateUsageJson? =
        gson.fromJson(
            sharedPreferences.getString(SELECTED_LICENSE_PLATE, null),
            LicensePlateUsageJson::class.java
        )

    fun setSelectedPaymentMethod(paymentMethodJson: PaymentMethodJson?) {
        if (paymentMethodJson == null) {
            sharedPreferences.edit().remove(SELECTED_PAYMENT_METHOD).apply()
        }
        sharedPreferences.edit().putString(SELECTED_PAYMENT_METHOD, gson.toJson(paymentMethodJson))
            .apply()
    }

    /**
     * This reads the value back the same way as getSelectedLicensePlate, with a null result when
     * nothing is stored.
     */
    fun getSelectedPaymentMethod(): PaymentMethodJson? =
        gson.fromJson(
            sharedPreferences.getString(SELECTED_PAYMENT_METHOD, null),
            PaymentMethodJson::class.java
        )

    fun setRatingDialogDoNotShowAgain(value: Boolean) =
        this.sharedPreferences.edit()
            .putBoolean(REQUEST_RATING_DIALOG_DO_NOT_SHOW_DIALOG_AGAIN, value)
            .apply()

    fun isRatingDialogDoNotShowAgain() =
        this.sharedPreferences.getBoolean(REQUEST_RATING_DIALOG_DO_NOT_SHOW_DIALOG_AGAIN, false)

    /**
     * The counter is stored exactly as passed and nothing here adds to it. It reads as 0 until it
     * is first set.
     */
    fun setRatingDialogNumberPaymentsCompleted(value: Int) =
        this.sharedPreferences.edit()
            .putInt(REQUEST_RATING_DIALOG_NUMBER_PAYMENTS_COMPLETED, value)
            .apply()

    fun getRatingDialogNumberPaymentsCompleted() =
        this.sharedPreferences.getInt(REQUEST_RATING_DIALOG_NUMBER_PAYMENTS_COMPLETED, 0)

    fun setRatingDialogAskLater(value: Boolean) =
        this.sharedPreferences.edit()
            .putBoolean(RATING_DIALOG_ASK_LATER, value)
            .apply()

    fun isRatingDialogAskLater() =
        this.sharedPreferences.getBoolean(RATING_DIALOG_ASK_LATER, false)

    fun setFavoritesUserMatchingNeeded(value: Boolean) {
        sharedPreferences
            .edit()
            .putBoolean(FAVORITES_USER_MATCHING_NEEDED_KEY, value)
            .apply()
    }

    fun isFavoritesUserMatchingNeeded() = sharedPreferences
        .getBoolean(FAVORITES_USER_MATCHING_NEEDED_KEY, false)

    fun setDeviceId(value: String) {
        sharedPreferences.edit().putString(DEVICE_ID, value).apply()
    }

    /**
     * When no id is stored, a new random UUID is returned and it is not saved, so two calls can
     * return different ids until setDeviceId runs. The toString() turns the nullable result of
     * getString into a non-null String.
     */
    fun getDeviceId() = sharedPreferences.getString(
        DEVICE_ID,
        UUID.randomUUID().toString()
    ).toString()

    fun setFirebaseAnalyticsEnabled(value: Boolean) {
        sharedPreferences.edit().putBoolean(FIREBASE_ANALYTICS_ENABLED_KEY, value).apply()
    }

    fun isFirebaseAnalyticsEnabled() = sharedPreferences.getBoolean(FIREBASE_ANALYTICS_ENABLED_KEY, false)

    /**
     * Migrations use this to reach legacy keys such as "device_id" and "licence_plate", which the
     * companion does not define.
     */
    fun getSharedPreferences() = sharedPreferences

    /**
     * These constants are the stored key names, so renaming one makes values saved under the old
     * name unreadable.
     */
    companion object {
        private const val APPLICATION_SHARED_PREFERENCES_SCHEMA_VERSION = "APPLICATION_SHARED_PREFERENCES_SCHEMA_VERSION"
        private const val SELECTED_LICENSE_PLATE = "SELECTED_LICENSE_PLATE"
        private const val SELECTED_PAYMENT_METHOD = "SELECTED_PAYMENT_METHOD"
        private const val REQUEST_RATING_DIALOG_DO_NOT_SHOW_DIALOG_AGAIN =
            "REQUEST_RATING_DIALOG_DO_NOT_SHOW_DIALOG_AGAIN"
        private const val REQUEST_RATING_DIALOG_NUMBER_PAYMENTS_COMPLETED =
            "REQUEST_RATING_DIALOG_NUMBER_PAYMENTS_COMPLETED"
        private const val RATING_DIALOG_ASK_LATER = "RATING_DIALOG_ASK_LATER"
        private const val FAVORITES_USER_MATCHING_NEEDED_KEY = "FAVORITES_USER_MATCHING_NEEDED_KEY"
        private const val DEVICE_ID = "DEVICE_ID"
        private const val FIREBASE_ANALYTICS_ENABLED_KEY = "FIREBASE_ANALYTICS_ENABLED_KEY"
    }
}
