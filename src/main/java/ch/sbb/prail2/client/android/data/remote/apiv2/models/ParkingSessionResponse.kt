/*
 * Pairs a URL with a session ID; isValid requires both to be non-empty.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

data class ParkingSessionResponse(
    val url: String,
    val sessionId: String,
)

fun ParkingSessionResponse.isValid(): Boolean {
    return url.isNotEmpty() && sessionId.isNotEmpty()
}
