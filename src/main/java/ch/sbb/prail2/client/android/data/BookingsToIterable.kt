/*
 * Returns the booking list unchanged as an Iterable, so flatMapIterable can emit its bookings one
 * by one.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.ui.booking.BookingUiModel

object BookingsToIterable : (List<BookingUiModel>) -> Iterable<BookingUiModel> {
    override fun invoke(bookings: List<BookingUiModel>) = bookings
}
