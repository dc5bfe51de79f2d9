/*
 * Static access point to PresenterModule.provideUpdateEnforcerPresenter, forwarding a Context,
 * RemoteConfig and SwissPassRepository and null-checking the result. get() always throws
 * UnsupportedOperationException because the instance holds no module.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.updateenforcer.UpdateEnforcerPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdateEnforcerFactory implements Provider<UpdateEnforcerPresenter<Object>> {
  @Override
  public UpdateEnforcerPresenter<Object> get() {
    throw new UnsupportedOperationException("Must set the component instance.");
  }

  public static UpdateEnforcerPresenter<Object> provideUpdateEnforcer(PresenterModule instance,
      Context context, RemoteConfig remoteConfig, SwissPassRepository swissPassRepository) {
    // Null presenters throw NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateEnforcerPresenter(context, remoteConfig, swissPassRepository));
  }
}
