package ch.sbb.swisspass

import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.slf4j.LoggerFactory

/**
 * Security element data of SwissPassMobile.
 *
 * @property token The security element token.
 * @property tokenValidity The validity of the token as a string.
 * @property barcodeRenewalIntervalSeconds The interval in seconds for renewing the barcode.
 * @property photo The customer's photo.
 * @property customer The customer's data.
 * @property card The card data.
 * @property timestamp Timestamp, when this security element has been created
 */
data class SwissPassMobileSecurityElement(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("tokenValidity")
    private val tokenValidity: String? = null,
    @SerializedName("barcodeRenewalIntervalSeconds")
    val barcodeRenewalIntervalSeconds: Int = 0,
    @SerializedName("photo")
    internal var photo: SwissPassMobileImage? = null,
    @SerializedName("customer")
    val customer: SwissPassMobileData? = null,
    @SerializedName("card")
    internal var card: SwissPassMobileDataCard? = null,
    val timestamp: Long = System.currentTimeMillis(),
) {
    companion object {
        private val LOGGER = LoggerFactory.getLogger(SwissPassMobileSecurityElement::class.java)
    }

    /**
     * This method gets the token validity date based on the token validity string. In case of date format issue it returns a "0" date.
     *
     * @return The token validity date.
     */

    fun getTokenValidity(): Date {
        try {
            if (!tokenValidity.isNullOrEmpty()) {
                // The literal 'Z' is matched as plain text, not as a zone, so the value is read in
                // the formatter's default time zone.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                return format.parse(tokenValidity)!!
            }
        } catch (e: ParseException) {
            LOGGER.error("SwissPassMobile date parising failed message: ${e.message} cause: ${e.cause}")
        }
        // A null, empty or unparsable value falls back to the epoch, so callers get an
        // already-passed validity instead of an exception.
        return Date(0)
    }

    /**
     * This method returns the metadata of the security element.
     *
     * @return [SwissPassMobileSecurityElement] with only metadata.
     */
    fun copyOnlyMetadata(): SwissPassMobileSecurityElement {
        // Keeps validity, renewal interval, photo id and the original timestamp, and drops token,
        // photo data, customer and card. Passing timestamp keeps the default from stamping the
        // copy with the current time.
        return SwissPassMobileSecurityElement(
            token = null,
            tokenValidity = tokenValidity,
            barcodeRenewalIntervalSeconds = barcodeRenewalIntervalSeconds,
            photo = SwissPassMobileImage(photoId = photo?.photoId, photoData = null),
            customer = null,
            card = null,
            timestamp = timestamp,
        )
    }
}
