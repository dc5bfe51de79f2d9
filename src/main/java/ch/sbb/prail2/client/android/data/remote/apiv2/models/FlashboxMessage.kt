/*
 * Models a Flashbox notice and turns it into display text for the user. The message text is chosen
 * by matching the device language against the stored locales, falling back to English. The title
 * is chosen from string resources by the event name and the maintenance flag, with a fallback
 * title for events it does not know.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import android.content.Context
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.util.toSupportedLocale
import java.time.LocalDateTime
import java.util.Locale

/**
 * Flashbox information object.
 */
data class FlashboxMessage(
    /**
     * List of scopes for this message.
     */
    val scopes: List<String>,
    /**
     * Event name.
     */
    val event: String,
    /**
     * Event parameters.
     */
    val eventParameters: List<FlashboxEventParameter>?,
    /**
     * True: Show maintenance message.
     * False: Show unavailability message.
     */
    val maintenance: Boolean,
    /**
     * Message with localization.
     */
    val messages: List<FlashboxLocalizedMessage>,
    /**
     * Valid from.
     */
    val validFrom: LocalDateTime,
    /**
     * Valid to.
     */
    val validTo: LocalDateTime?,
    /**
     * Precedence of the message.
     */
    val precedence: Int,
    /**
     * Additional information.
     */
    val info: String?
) {

    /**
     * Matches the raw event string exactly and case-sensitively. Any other event value falls
     * through to the fallback title.
     */
    private enum class Event(val value: String) {
        PAYMENT_METHOD_UNAVAILABILITY("paymentMethodUnavailability"),
        UNAVAILABILITY("unavailability")
    }

    fun getLocalizedMessage(): String? {
        // The first entry whose locale equals the language of the default locale, mapped through
        // toSupportedLocale, wins. If there is none, the first "en" entry is used. The result is
        // null when neither exists, for example when messages hold only "it" and the device
        // language is "de".
        return messages.find { it.locale == Locale.getDefault().toSupportedLocale().language }?.message
               ?: messages.find { it.locale == "en" }?.message
    }

    fun getLocalizedTitle(context: Context): String {
        // find returns null for an unknown event string, and the null branch below handles it.
        return when (Event.values().find { it.value == event }) {
            Event.PAYMENT_METHOD_UNAVAILABILITY -> {
                if (maintenance) {
                    context.getString(R.string.flashbox_title_payment_method_unavailability_maintenance)
                } else {
                    context.getString(R.string.flashbox_title_payment_method_unavailability)
                }
            }
            Event.UNAVAILABILITY -> {
                if (maintenance) {
                    context.getString(R.string.flashbox_title_unavailability_maintenance)
                } else {
                    context.getString(R.string.flashbox_title_unavailability)
                }
            }
            null -> {
                context.getString(R.string.flashbox_title_fallback)
            }
        }
    }
}
