/*
 * Supplies the Firebase Remote Config settings from
 * InfrastructureModule.provideRemoteConfigSettings, which sets a 600-second minimum fetch interval
 * and a 600-second fetch timeout.
 */
package ch.sbb.prail2.client.android.inject.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RemoteConfigSettingsFactory implements Provider<FirebaseRemoteConfigSettings> {
  private final InfrastructureModule module;

  public RemoteConfigSettingsFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfigSettings get() {
    // Each call builds a new settings object, because neither this class nor the unscoped module
    // method keeps one.
    return provideRemoteConfigSettings(module);
  }

  public static RemoteConfigSettingsFactory create(InfrastructureModule module) {
    return new RemoteConfigSettingsFactory(module);
  }

  public static FirebaseRemoteConfigSettings provideRemoteConfigSettings(InfrastructureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfigSettings());
  }
}
