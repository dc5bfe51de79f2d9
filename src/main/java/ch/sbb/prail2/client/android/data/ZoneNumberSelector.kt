/*
 * Supplies the zone number as the second sort key in ParkingFacilityFilterAndSorter, after
 * distance.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO

object ZoneNumberSelector : (ParkingFacilityDTO) -> Comparable<*>? {
    override fun invoke(parkingFacility: ParkingFacilityDTO) = parkingFacility.zoneNumber
}
