/*
 * Bundles the four string fields sent in a parking pay session request.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

data class ParkingPaySessionRequest(
    val parkingFacilityId: String,
    val licensePlateUsageToken: String,
    val paymentMethodAlias: String,
    val language: String
)
