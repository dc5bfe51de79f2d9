/*
 * Produces the booking presenter by passing the context, parking, SwissPass, payment-method,
 * remote-config and selected-plate dependencies to PresenterModule.provideBookingPresenter, then
 * null-checking what comes back.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.booking.BookingPresenter;
import ch.sbb.prail2.client.android.ui.booking.BookingView;
import dagger.internal.Preconditions;

public final class BookingPresenterFactory {

  /**
   * Arguments reach the module in the order they are received; if the module method's parameter
   * list changes, this call must change with it.
   */
  public static BookingPresenter<BookingView> provideBookingPresenter(PresenterModule instance, Context context,
      ParkingRepository parkingRepository, SwissPassRepository swissPassRepository, PaymentMethodStore paymentMethodStore,
      RemoteConfig remoteConfig, SelectedLicensePlateRepository selectedLicensePlateRepository) {
    // A null from the module becomes a NullPointerException here instead of reaching the
    // presenter's user.
    return Preconditions.checkNotNullFromProvides(instance
        .provideBookingPresenter(context, parkingRepository, swissPassRepository, paymentMethodStore, remoteConfig,
            selectedLicensePlateRepository));
  }
}
