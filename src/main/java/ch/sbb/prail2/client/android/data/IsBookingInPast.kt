/*
 * True only when the booking's end date lies strictly before the current local date-time.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.ui.booking.BookingUiModel
import java.time.LocalDateTime

object IsBookingInPast : (BookingUiModel) -> Boolean {
    override fun invoke(booking: BookingUiModel) = booking.endDate.isBefore(LocalDateTime.now())
}
