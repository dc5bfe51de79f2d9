/*
 * Assigns a booking detail presenter to the given fragment's package-visible field.
 */
package ch.sbb.prail2.client.android.ui.bookingdetail;

public final class BookingDetailFragmentBinder {
  public static void setPresenter(BookingDetailFragment target,
      BookingDetailPresenter<BookingDetailView> presenter) {
    target.presenter = presenter;
  }
}
