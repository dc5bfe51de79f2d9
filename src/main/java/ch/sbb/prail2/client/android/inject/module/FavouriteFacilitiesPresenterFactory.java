/*
 * Creates the favourite facilities presenter by passing the context, parking repository, remote
 * config, SwissPass repository and selected-plate repository to
 * PresenterModule.provideFavouriteFacilitiesPresenter.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesPresenter;
import ch.sbb.prail2.client.android.ui.favouritefacilities.FavouriteFacilitiesView;
import dagger.internal.Preconditions;

public final class FavouriteFacilitiesPresenterFactory {

  /**
   * Static-only: the caller hands over the module and every resolved dependency, and this method
   * forwards them unchanged and in order.
   */
  public static FavouriteFacilitiesPresenter<FavouriteFacilitiesView> provideFavouriteFacilitiesPresenter(
      PresenterModule instance, Context context, ParkingRepository parkingRepository, RemoteConfig remoteConfig2,
      SwissPassRepository swissPassRepository,
      SelectedLicensePlateRepository selectedLicensePlateRepository) {
    // A null presenter from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance
        .provideFavouriteFacilitiesPresenter(context, parkingRepository, remoteConfig2, swissPassRepository,
            selectedLicensePlateRepository));
  }
}
