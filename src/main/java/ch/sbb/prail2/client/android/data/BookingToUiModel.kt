/*
 * Turns one booking into its tile list item through the toListItem extension that
 * with(BookingUiModel) brings into scope.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.ui.booking.BookingUiModel
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel

object BookingToUiModel : (BookingUiModel) -> TileBookingUiModel {
    override fun invoke(booking: BookingUiModel) = with(BookingUiModel) { booking.toListItem() }
}
