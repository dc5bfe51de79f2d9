package ch.sbb.prail2.client.android.data.remote.apiv2.models

/**
 * Event parameters
 */
data class FlashboxEventParameter(
    val name: String,
    val values: List<String>
)
