/*
 * Pairs a facility type with its facility count; mapping drops zero-count types.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

data class ParkingLocationDTOParkingFacilityTypes(
    val type: String,
    val numberOfParkingFacilities: Int
)
