/*
 * Orders bookings by start date, earliest first; compareValues puts a null start date before any
 * other.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.ui.booking.BookingUiModel

class BookingAscendingComparator : java.util.Comparator<BookingUiModel> {
    override fun compare(o1: BookingUiModel, o2: BookingUiModel): Int = compareValues(o1.startDate, o2.startDate)
}
