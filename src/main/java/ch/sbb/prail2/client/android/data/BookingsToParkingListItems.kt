package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.ui.booking.BookingUiModel
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel
import io.reactivex.Observable
import io.reactivex.u

object BookingsToParkingListItems : (List<BookingUiModel>) -> u<out List<TileBookingUiModel>> {
    /**
     * Filtering runs before sorting, so only ended bookings are compared. toList always emits one
     * list, which is empty when no booking has ended yet.
     */
    override fun invoke(bookings: List<BookingUiModel>): u<out List<TileBookingUiModel>> =
        Observable
            .just(bookings)
            // [BookingUiModel] -> BookingUiModel
            .flatMapIterable(BookingsToIterable)
            // keeps only bookings whose end date has passed
            .filter(IsBookingInPast)
            // latest start date first
            .sorted(BookingStartComparator)
            // BookingUiModel -> TileBookingUiModel
            .map(BookingToUiModel)
            // TileBookingUiModel -> [TileBookingUiModel]
            .toList()
            .A()
}
