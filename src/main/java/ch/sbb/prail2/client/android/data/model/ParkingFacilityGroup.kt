/*
 * Groups facilities, each paired with a distance, under one location display name.
 */
package ch.sbb.prail2.client.android.data.model

data class ParkingFacilityGroup(
    val locationDisplayName: String,
    val parkingFacilitiesWithDistance: List<ParkingFacilityWithDistance>
)
