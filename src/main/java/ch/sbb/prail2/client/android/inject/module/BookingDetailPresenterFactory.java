/*
 * Forwards its six dependencies, unchanged and in order, to
 * PresenterModule.provideBookingDetailPresenter and turns a null presenter into a
 * NullPointerException.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailPresenter;
import ch.sbb.prail2.client.android.ui.bookingdetail.BookingDetailView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class BookingDetailPresenterFactory implements Provider<BookingDetailPresenter<BookingDetailView>> {
  /**
   * Sharing the module's package is what lets this class reach the package-private provide method.
   * The caller supplies the module and every dependency, and nothing is looked up or cached here.
   * Each call yields a new BookingDetailPresenterImpl, because the module constructs one every
   * time.
   */
  public static BookingDetailPresenter<BookingDetailView> proxyProvideBookingDetailPresenter(
      PresenterModule instance,
      Context context,
      ParkingRepository parkingRepository,
      ApplicationSharedPreferences applicationSharedPreferences,
      RemoteConfig remoteConfig,
      SwissPassRepository swissPassRepository,
      SelectedLicensePlateRepository selectedLicensePlateRepository) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideBookingDetailPresenter(context, parkingRepository, applicationSharedPreferences, remoteConfig, swissPassRepository, selectedLicensePlateRepository));
  }
}
