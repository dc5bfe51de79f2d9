/*
 * Builds the tile list of past bookings. One list goes in, is split into single bookings,
 * filtered, sorted and mapped to tiles, then gathered back into one list.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.ui.booking.BookingUiModel
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel
import io.reactivex.Observable
import io.reactivex.ObservableSource

object BookingsToParkingListItems : (List<BookingUiModel>) -> ObservableSource<out List<TileBookingUiModel>> {
    /**
     * The just source completes after its one item, so toList can finish and the result emits
     * exactly one list. For example, three bookings of which one has ended give a one-tile list,
     * and no past bookings give an empty list.
     */
    override fun invoke(bookings: List<BookingUiModel>): ObservableSource<out List<TileBookingUiModel>> =
        Observable
            .just(bookings)
            // [BookingUiModel] -> BookingUiModel
            .flatMapIterable(BookingsToIterable::invoke)
            // keeps only bookings whose end date has passed
            .filter(IsBookingInPast::invoke)
            // latest start date first
            .sorted(BookingStartComparator::invoke)
            // BookingUiModel -> TileBookingUiModel
            .map(BookingToUiModel::invoke)
            // TileBookingUiModel -> [TileBookingUiModel]
            .toList()
            .toObservable()
}
