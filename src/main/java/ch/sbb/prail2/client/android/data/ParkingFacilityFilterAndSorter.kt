/*
 * Drops facilities whose display price marks a short-stay parking station. The rest are sorted by
 * distance from the user, with ties broken by zone number and then by facility name.
 */
package ch.sbb.prail2.client.android.data

import android.location.Location
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO

object ParkingFacilityFilterAndSorter : (Location, List<ParkingFacilityDTO>) -> List<ParkingFacilityDTO> {
    /**
     * compareBy treats a null key as smaller than any value, so a facility with a null distance
     * sorts ahead of all others.
     */
    override fun invoke(userLocation: Location, parkingFacilities: List<ParkingFacilityDTO>) =
        parkingFacilities.filterNot { parkingFacility -> parkingFacility.displayPrice.isShortStayParkingStation() }.sortedWith(
            compareBy(
                DistanceFromUserSelector(userLocation),
                ZoneNumberSelector,
                ParkingFacilityNameSelector
            )
        )
}
