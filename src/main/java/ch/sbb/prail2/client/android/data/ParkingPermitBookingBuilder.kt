/*
 * Builds one booking UI model per permit, in the permits' order, by finding each permit's facility
 * by id in the given list. The permits are fixed at construction, and the facility list is the
 * argument. When no facility matches, the booking is still built, with empty strings for the text
 * fields and null for the last two values.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitDTO
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel

internal class ParkingPermitBookingBuilder(private val parkingPermits: List<ParkingPermitDTO>) : Function1<List<ParkingFacilityDTO>,List<BookingUiModel>> {
  override fun invoke(facilities: List<ParkingFacilityDTO>): List<BookingUiModel> = parkingPermits.map {
      permit: ParkingPermitDTO ->
    val firstOrNull = facilities.firstOrNull {
        f: ParkingFacilityDTO ->
      f.parkingFacilityId == permit.parkingFacilityId
    }
    val factory = ParkingPermitDTO.Companion
    val facilityName = firstOrNull?.parkingFacilityName
    var facilityName1: String? = facilityName
    // Each text field falls back to an empty string whether the facility is missing or only that
    // field is null.
    if (facilityName1 == null) {
      facilityName1 = ""
    }
    val postCode = firstOrNull?.postCode
    var postCode1: String? = postCode
    if (postCode1 == null) {
      postCode1 = ""
    }
    val city = firstOrNull?.parkingFacilityTown
    var city1: String? = city
    if (city1 == null) {
      city1 = ""
    }
    val facilityType = firstOrNull?.parkingFacilityType
    var facilityType1: String? = facilityType
    if (facilityType1 == null) {
      facilityType1 = ""
    }
    val zoneNumber = firstOrNull?.zoneNumber
    var zoneNumber1: String? = zoneNumber
    if (zoneNumber1 == null) {
      zoneNumber1 = ""
    }
    with(factory) {
      // isDeactivated and parkingFacilityOperator are passed as nullable, without the empty-string
      // fallback.
      permit.mapToBookingUiModel(
          facilityName1,
          postCode1,
          city1,
          facilityType1,
          zoneNumber1,
          firstOrNull?.isDeactivated,
          firstOrNull?.parkingFacilityOperator,
      )
    }
  }
}
