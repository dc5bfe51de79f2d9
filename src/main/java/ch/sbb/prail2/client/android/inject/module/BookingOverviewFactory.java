/*
 * Builds the booking overview presenter by handing the module and five resolved dependencies to
 * PresenterModule.provideBookingOverviewPresenter and rejecting a null result.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewPresenter;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewView;
import dagger.internal.Preconditions;

/**
 * Holds only a static method, so nothing is instantiated and no state is kept; the caller resolves
 * every dependency beforehand.
 */
public final class BookingOverviewFactory {

  public static BookingOverviewPresenter<BookingOverviewView> provideBookingOverview(
      PresenterModule instance,
      Context context,
      ParkingRepository parkingRepository,
      RemoteConfig remoteConfig2,
      SwissPassRepository swissPassRepository,
      SelectedLicensePlateRepository selectedLicensePlateRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never get a null presenter.
    return Preconditions.checkNotNullFromProvides(instance
        .provideBookingOverviewPresenter(context, parkingRepository, remoteConfig2, swissPassRepository,
            selectedLicensePlateRepository));
  }
}
