/*
 * Orders bookings by start date, latest first, because it compares the second booking's start
 * against the first's.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.ui.booking.BookingUiModel

object BookingStartComparator : (BookingUiModel, BookingUiModel) -> Int {
    override fun invoke(first: BookingUiModel, second: BookingUiModel) = second.startDate.compareTo(first.startDate)
}
