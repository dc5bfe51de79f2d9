/*
 * Builds the add-license-plate presenter through PresenterModule.provideLicensePlateAddPresenter;
 * unlike every other presenter factory here, it takes no SelectedLicensePlateRepository.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.licenseplateadd.LicensePlateAddPresenter;
import ch.sbb.prail2.client.android.ui.licenseplateadd.LicensePlateAddView;
import dagger.internal.Preconditions;

public final class LicensePlateAddPresenterFactory {

  public static LicensePlateAddPresenter<LicensePlateAddView> provideLicensePlateAddPresenter(PresenterModule instance,
      Context context, ParkingRepository parkingRepository, RemoteConfig remoteConfig2,
      SwissPassRepository swissPassRepository) {
    // Forwards the context, parking repository, remote config and SwissPass repository in order; a
    // null result raises a NullPointerException.
    return Preconditions
        .checkNotNullFromProvides(
            instance.provideLicensePlateAddPresenter(context, parkingRepository, remoteConfig2, swissPassRepository));
  }
}
