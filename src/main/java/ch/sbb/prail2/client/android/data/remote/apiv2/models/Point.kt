package ch.sbb.prail2.client.android.data.remote.apiv2.models

/**
 * A marker position as the backend sends it: x is the longitude, y the latitude.
 */
data class Point(
    val x: Double,
    val y: Double
)
