/*
 * Groups parking facilities relative to the user's location by calling the companion's
 * mapToParkingFacilityGroupList. It passes along the location display name given at construction
 * and, as a two-argument function, can combine a location with a facility list.
 */
package ch.sbb.prail2.client.android.data

import android.location.Location
import ch.sbb.prail2.client.android.data.model.ParkingFacilityGroup
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO

internal class ParkingFacilityGroupMapper(private val locationDisplayName: String) : Function2<Location, List<ParkingFacilityDTO>,List<ParkingFacilityGroup>> {
    override fun invoke(userLocation: Location, parkingFacilities: List<ParkingFacilityDTO>): List<ParkingFacilityGroup> = with(ParkingFacilityDTO) { parkingFacilities.mapToParkingFacilityGroupList(userLocation, locationDisplayName) }
}
