/*
 * Wraps the point the API gives as the marker position.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

data class LocationInformationDTO(
    val markerLocation: Point
)
