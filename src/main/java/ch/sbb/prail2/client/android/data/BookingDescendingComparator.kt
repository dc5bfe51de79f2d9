/*
 * Orders bookings by start date, latest first, by swapping the arguments to compareValues, so a
 * null start date sorts last.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.ui.booking.BookingUiModel

class BookingDescendingComparator : java.util.Comparator<BookingUiModel> {
    override fun compare(o1: BookingUiModel, o2: BookingUiModel): Int = compareValues(o2.startDate, o1.startDate)
}
