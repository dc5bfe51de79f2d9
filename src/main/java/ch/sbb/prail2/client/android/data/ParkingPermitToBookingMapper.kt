/*
 * Maps a parking permit to a booking model through mapToBookingUiModel. The four strings given at
 * construction are passed along in the same order.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitDTO
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel

class ParkingPermitToBookingMapper(
    private val first: String,
    private val second: String,
    private val third: String,
    private val fourth: String,
) :
    (ParkingPermitDTO) -> BookingUiModel {
    override fun invoke(parkingPermit: ParkingPermitDTO): BookingUiModel {
        return with(ParkingPermitDTO) { parkingPermit.mapToBookingUiModel(first, second, third, fourth) }
    }
}
