/*
 * Builds the ParkingPay booking presenter by passing the context, parking, SwissPass,
 * payment-method, selected-plate, ParkingPay session and remote-config dependencies to
 * PresenterModule.provideParkingPayBookingPresenter.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingPaySessionRepository;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.booking.parkingpay.ParkingPayBookingPresenter;
import dagger.internal.Preconditions;

public final class ParkingPayPresenterFactory {

  /**
   * Unlike the other presenter factories here, this returns the presenter class itself rather than
   * a presenter typed by its view.
   */
  public static ParkingPayBookingPresenter provideParkingPayPresenter(PresenterModule instance, Context context,
      ParkingRepository parkingRepository, SwissPassRepository swissPassRepository,
      PaymentMethodStore paymentMethodStore,
      SelectedLicensePlateRepository selectedLicensePlateRepository,
      ParkingPaySessionRepository parkingPaySessionRepository, RemoteConfig remoteConfig) {
    // A null result from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance
        .provideParkingPayBookingPresenter(context, parkingRepository, swissPassRepository, paymentMethodStore,
            selectedLicensePlateRepository, parkingPaySessionRepository, remoteConfig));
  }
}
