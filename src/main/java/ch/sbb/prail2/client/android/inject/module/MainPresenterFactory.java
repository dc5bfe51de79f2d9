/*
 * Assembles the main screen presenter from eight dependencies, including the location provider,
 * permission checker and connectivity receiver. They are forwarded to
 * PresenterModule.provideMainPresenter, and a null result is rejected.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.location.LocationProvider;
import ch.sbb.prail2.client.android.data.permission.PermissionChecker;
import ch.sbb.prail2.client.android.data.receiver.ConnectivityReceiver;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.main.MainPresenter;
import ch.sbb.prail2.client.android.ui.main.MainView;
import dagger.internal.Preconditions;

public final class MainPresenterFactory {

  /**
   * Arguments are forwarded unchanged and in order; this method holds no state, so each call
   * returns whatever the module method produces.
   */
  public static MainPresenter<MainView> provideMainPresenter(PresenterModule instance, Context context,
      ParkingRepository parkingRepository, LocationProvider locationProvider,
      PermissionChecker permissionChecker, ConnectivityReceiver connectivityReceiver,
      SwissPassRepository swissPassRepository, RemoteConfig remoteConfig2,
      SelectedLicensePlateRepository selectedLicensePlateRepository) {
    // A null presenter turns into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance
        .provideMainPresenter(context, parkingRepository, locationProvider, permissionChecker, connectivityReceiver,
            swissPassRepository, remoteConfig2, selectedLicensePlateRepository));
  }
}
