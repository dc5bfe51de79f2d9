/*
 * Supplies the facility name as the last sort key, compared only when distance and zone tie.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO

object ParkingFacilityNameSelector : (ParkingFacilityDTO) -> Comparable<*>? {
    override fun invoke(parkingFacility: ParkingFacilityDTO) = parkingFacility.parkingFacilityName
}
