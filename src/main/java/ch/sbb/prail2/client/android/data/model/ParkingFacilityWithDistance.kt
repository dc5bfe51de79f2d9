/*
 * Pairs a parking facility record with a nullable distance in meters.
 */
package ch.sbb.prail2.client.android.data.model

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO

data class ParkingFacilityWithDistance(
    val parkingFacilityDTO: ParkingFacilityDTO,
    val distanceToInMeters: Float?
)
