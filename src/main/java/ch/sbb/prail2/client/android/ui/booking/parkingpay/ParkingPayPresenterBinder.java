/*
 * Assigns a presenter to the given parking-pay fragment's package-visible field.
 */
package ch.sbb.prail2.client.android.ui.booking.parkingpay;

public final class ParkingPayPresenterBinder {
  public static void setPresenter(ParkingPayBookingFragment target,
      ParkingPayBookingPresenter presenter) {
    target.parkingPayBookingPresenter = presenter;
  }
}
