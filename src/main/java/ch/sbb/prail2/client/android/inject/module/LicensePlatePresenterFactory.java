/*
 * Builds the license plate presenter through PresenterModule.provideLicensePlatePresenter, passing
 * the selected-plate repository before the SwissPass repository, in the order the parameters
 * arrive.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlatePresenter;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlateView;
import dagger.internal.Preconditions;

public final class LicensePlatePresenterFactory {

  /**
   * Static method only; the caller resolves all dependencies and supplies the module instance, and
   * nothing is kept between calls.
   */
  public static LicensePlatePresenter<LicensePlateView> provideLicensePlatePresenter(PresenterModule instance,
      Context context, ParkingRepository parkingRepository, RemoteConfig remoteConfig2,
      SelectedLicensePlateRepository selectedLicensePlateRepository,
      SwissPassRepository swissPassRepository) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance
        .provideLicensePlatePresenter(context, parkingRepository, remoteConfig2, selectedLicensePlateRepository,
            swissPassRepository));
  }
}
