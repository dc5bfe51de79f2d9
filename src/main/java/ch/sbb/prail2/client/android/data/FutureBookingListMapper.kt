/*
 * Turns bookings into list tiles, keeping only bookings that have not yet ended. These are sorted
 * by start date in the direction chosen at construction and then mapped with toListItem.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.ui.booking.BookingUiModel
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel
import java.time.LocalDateTime

internal class FutureBookingListMapper(private val descending: Boolean) : Function1<List<BookingUiModel>,List<TileBookingUiModel>> {
  override fun invoke(bookings: List<BookingUiModel>): List<TileBookingUiModel> {
    // Keeps bookings whose end lies strictly after now, so one ending exactly now is dropped; an
    // empty input gives an empty list.
    val futures = bookings.filter { it.endDate.isAfter(LocalDateTime.now()) }
    return if (descending) {
        val comparator = BookingDescendingComparator()
        futures.sortedWith(comparator)
    } else {
        val comparator = BookingAscendingComparator()
        futures.sortedWith(comparator)
    }.map { with(BookingUiModel) { it.toListItem() } }
  }
}
