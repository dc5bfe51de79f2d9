/*
 * Supplies the RemoteConfig wrapper. get() resolves the Firebase settings and the default map,
 * then InfrastructureModule.provideRemoteConfigRepository applies both to the FirebaseRemoteConfig
 * instance and wraps it in RemoteConfigImpl. The factory keeps only the module and the two
 * providers.
 */
package ch.sbb.prail2.client.android.inject.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Map;

import javax.inject.Provider;

import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import dagger.internal.Preconditions;

public final class RemoteConfigRepositoryFactory implements Provider<RemoteConfig> {
  private final InfrastructureModule module;

  /**
   * Despite its name, this provider supplies FirebaseRemoteConfigSettings, not a RemoteConfig.
   */
  private final Provider<FirebaseRemoteConfigSettings> remoteConfigProvider;

  /**
   * Supplies the map handed to Firebase as default values.
   */
  private final Provider<Map<String, Object>> defaultsProvider;

  public RemoteConfigRepositoryFactory(InfrastructureModule module,
      Provider<FirebaseRemoteConfigSettings> remoteConfigProvider,
      Provider<Map<String, Object>> defaultsProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
    this.defaultsProvider = defaultsProvider;
  }

  @Override
  public RemoteConfig get() {
    // Settings are resolved before defaults, matching the module method's parameter order, and
    // both are fetched again on every call.
    return provideRemoteConfigRepository(module, remoteConfigProvider.get(), defaultsProvider.get());
  }

  public static RemoteConfigRepositoryFactory create(InfrastructureModule module,
      Provider<FirebaseRemoteConfigSettings> remoteConfigProvider, Provider<Map<String, Object>> defaultsProvider) {
    return new RemoteConfigRepositoryFactory(module, remoteConfigProvider, defaultsProvider);
  }

  public static RemoteConfig provideRemoteConfigRepository(InfrastructureModule instance,
      FirebaseRemoteConfigSettings firebaseRemoteConfigSettings, Map<String, Object> defaultConfigs) {
    // A null wrapper from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRemoteConfigRepository(firebaseRemoteConfigSettings, defaultConfigs));
  }
}
