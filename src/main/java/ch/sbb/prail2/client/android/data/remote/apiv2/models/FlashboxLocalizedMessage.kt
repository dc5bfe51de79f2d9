package ch.sbb.prail2.client.android.data.remote.apiv2.models

/**
 * Message localization parameters
 */
data class FlashboxLocalizedMessage(
    val message: String,
    val locale: String
)
