/*
 * Creates the facility detail presenter by delegating to
 * PresenterModule.provideFacilityDetailPresenter with the context, parking repository, remote
 * config, SwissPass repository and selected-plate repository.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailPresenter;
import ch.sbb.prail2.client.android.ui.facilitydetail.FacilityDetailView;
import dagger.internal.Preconditions;

public final class FacilityDetailPresenterFactory {

  /**
   * Static-only entry point: the caller supplies the module instance and every resolved
   * dependency, and they are forwarded in the same order.
   */
  public static FacilityDetailPresenter<FacilityDetailView> provideFacilityDetailPresenter(PresenterModule instance,
      Context context, ParkingRepository parkingRepository, RemoteConfig remoteConfig2,
      SwissPassRepository swissPassRepository,
      SelectedLicensePlateRepository selectedLicensePlateRepository) {
    // Rejects a null result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance
        .provideFacilityDetailPresenter(context, parkingRepository, remoteConfig2, swissPassRepository,
            selectedLicensePlateRepository));
  }
}
