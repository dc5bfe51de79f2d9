/*
 * Holds a user profile that Gson reads from JSON whose keys differ from the Kotlin property names,
 * such as "sn" for lastName and "l" for town. The SerializedName annotations do the mapping. The
 * two date fields stay private raw strings and are reached only through getters. These getters
 * parse the string on every call with a fixed US-locale pattern and return null when the value is
 * missing or cannot be parsed.
 */
package ch.sbb.swisspass

import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class UserInfo(
    @SerializedName(value = "givenname") val firstName: String?,
    @SerializedName(value = "sn") val lastName: String?,
    @SerializedName(value = "gender") val gender: UserInfoGender?,
    @SerializedName(value = "contactEmail") val contactEmail: String?,
    @SerializedName(value = "salutation") val salutation: String?,
    @SerializedName(value = "birthdate") private val birthdate: String?,
    @SerializedName(value = "street") val street: String?,
    @SerializedName(value = "postalCode") val zipcode: String?,
    @SerializedName(value = "l") val town: String? = null,
    @SerializedName(value = "c") val country: String? = null,
    @SerializedName(value = "tkid") val tkid: String? = null,
    @SerializedName(value = "SPIdPUID") val spIdPUID: String? = null,
    @SerializedName(value = "displayLanguage") val displayLanguage: String? = null,
    @SerializedName(value = "title") val title: String?,
    @SerializedName(value = "careOf") val careOf: String? = null,
    @SerializedName(value = "postbox") val postbox: String? = null,
    @SerializedName(value = "ckmNumber") val ckmNumber: String? = null,
    @SerializedName(value = "roles") val roles: List<String>? = null,
    @SerializedName(value = "authenEmail") val authenEmail: String? = null,
    @SerializedName(value = "username") val userID: String? = null,
    @SerializedName(value = "mobile") val mobile: String? = null,
    @SerializedName(value = "lastDataUpdate") private val lastDataUpdate: String? = null,
    @SerializedName(value = "contactLandlinePhoneNumber") val contactLandlinePhoneNumber: String? = null,
    @SerializedName(value = "contactMobilePhoneNumber") val contactMobilePhoneNumber: String? = null
) {
    // True only when ckmNumber is non-null and non-empty, so an empty string counts as not linked.
    val accountIsLinkedWithCard: Boolean
        get() = ckmNumber != null && ckmNumber.length > 0

    fun getBirthdate(): Date? {
        // A new formatter is built on every call because SimpleDateFormat keeps mutable state, so
        // concurrent callers never share one.
        val format: DateFormat = SimpleDateFormat(BIRTHDATE_FORMAT_STRING, Locale.US)
        val birthdate: String = birthdate ?: return null
        return try {
            // The formatter is lenient by default, so an out-of-range month such as 13 rolls into
            // the next year instead of failing. The result is midnight in the default time zone.
            format.parse(birthdate)
        } catch (e: ParseException) {
            null
        }
    }

    fun getLastDataUpdate(): Date? {
        // The pattern needs both date and time, so a value holding only the yyyy-MM-dd part throws
        // ParseException and yields null.
        val format: DateFormat = SimpleDateFormat(LAST_DATA_UPDATE_FORMAT_STRING, Locale.US)
        val lastDataUpdate: String = lastDataUpdate ?: return null
        return try {
            format.parse(lastDataUpdate)
        } catch (e: ParseException) {
            null
        }
    }

    companion object {
        private const val LAST_DATA_UPDATE_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss"
        private const val BIRTHDATE_FORMAT_STRING = "yyyy-MM-dd"
    }
}
