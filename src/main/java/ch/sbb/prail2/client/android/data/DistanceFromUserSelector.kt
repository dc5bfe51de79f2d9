/*
 * Yields a facility's distance from the user location held since construction, used as the first
 * sort key in ParkingFacilityFilterAndSorter.
 */
package ch.sbb.prail2.client.android.data

import android.location.Location
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO

class DistanceFromUserSelector(private val userLocation: Location) :
    (ParkingFacilityDTO) -> Comparable<*>? {
    override fun invoke(parkingFacility: ParkingFacilityDTO): Comparable<*>? {
        return with(ParkingFacilityDTO) { parkingFacility.distanceFrom(userLocation) }
    }
}
