/*
 * Static access point to PresenterModule.provideSearchLocationPresenter. provideSearchLocation
 * forwards the context, parking, remote-config, SwissPass and selected-license-plate dependencies
 * and null-checks the presenter. The instance holds no module, so get() always throws
 * UnsupportedOperationException, and only the static method can produce a presenter.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.search.location.SearchLocationPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchLocationFactory implements Provider<SearchLocationPresenter> {
  @Override
  public SearchLocationPresenter get() {
    throw new UnsupportedOperationException("Must set the component instance.");
  }

  public static SearchLocationPresenter provideSearchLocation(PresenterModule instance,
      Context context, ParkingRepository parkingRepository, RemoteConfig remoteConfig,
      SwissPassRepository swissPassRepository,
      SelectedLicensePlateRepository selectedLicensePlateRepository) {
    // Null presenters throw NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchLocationPresenter(context, parkingRepository, remoteConfig, swissPassRepository, selectedLicensePlateRepository));
  }
}
