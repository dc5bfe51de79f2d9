/*
 * Builds a booking UI model from a permit and its facility by passing the facility's name, post
 * code, town, type and zone number into the permit's mapping. The caller must supply the matching
 * facility, since no id check ties the two together.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitDTO
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel

internal object FacilityPermitToBookingMapper : Function2<ParkingFacilityDTO,ParkingPermitDTO,BookingUiModel> {
    override fun invoke(parkingFacilityDTO: ParkingFacilityDTO, parkingPermitDTO: ParkingPermitDTO): BookingUiModel {
        // with brings the companion's mapToBookingUiModel extension into scope; without that
        // receiver the call would not resolve.
        return with(ParkingPermitDTO.Companion) {
            parkingPermitDTO.mapToBookingUiModel(
                parkingFacilityDTO.parkingFacilityName,
                parkingFacilityDTO.postCode,
                parkingFacilityDTO.parkingFacilityTown,
                parkingFacilityDTO.parkingFacilityType,
                parkingFacilityDTO.zoneNumber
            )
        }
    }
}
