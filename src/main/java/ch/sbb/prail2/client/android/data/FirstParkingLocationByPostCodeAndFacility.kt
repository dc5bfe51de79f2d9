/*
 * Pairs a facility with the first parking location that shares its post code and offers at least
 * one parking facility of the facility's type.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingLocationDTO
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel

class FirstParkingLocationByPostCodeAndFacility(private val facility: FacilityUiModel) :
    (List<ParkingLocationDTO>) -> Pair<FacilityUiModel, ParkingLocationDTO> {
    override fun invoke(parkingLocations: List<ParkingLocationDTO>): Pair<FacilityUiModel, ParkingLocationDTO> {
        // first throws NoSuchElementException when nothing matches, including on an empty list. A
        // matching type entry whose count is zero does not qualify.
        return facility to parkingLocations.first { location ->
            location.parkingLocationPostCode == facility.postCode && location.parkingFacilityTypes.any { facilityType ->
                facilityType.type == facility.parkingFacilityType && facilityType.numberOfParkingFacilities > 0
            }
        }
    }
}
