/*
 * Builds the drawer menu presenter from ten dependencies, more than any other presenter here,
 * including the build string prailBuild, the ReactiveCache, shared preferences and the ParkingPay
 * session repository. They are forwarded to PresenterModule.provideDrawerMenuPresenter, and the
 * result is null-checked.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingPaySessionRepository;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.drawermenu.DrawerMenuPresenter;
import ch.sbb.prail2.client.android.ui.drawermenu.DrawerMenuView;
import dagger.internal.Preconditions;
import io.reactivecache2.ReactiveCache;

public final class DrawerMenuPresenterFactory {

  /**
   * Arguments pass through unchanged and in the order received; this method adds nothing beyond
   * the null check, so the module method decides whether a new presenter is built per call.
   */
  public static DrawerMenuPresenter<DrawerMenuView> provideDrawerMenuPresenter(PresenterModule instance,
      Context context, ParkingRepository parkingRepository, SwissPassRepository swissPassRepository, String prailBuild,
      ReactiveCache reactiveCache, PaymentMethodStore paymentMethodStore,
      SelectedLicensePlateRepository selectedLicensePlateRepository,
      ApplicationSharedPreferences applicationSharedPreferences,
      ParkingPaySessionRepository parkingPaySessionRepository,
      RemoteConfig remoteConfig) {
    // A null presenter from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance
        .provideDrawerMenuPresenter(context, parkingRepository, swissPassRepository, prailBuild, reactiveCache,
            paymentMethodStore, selectedLicensePlateRepository, applicationSharedPreferences,
            parkingPaySessionRepository, remoteConfig));
  }
}
