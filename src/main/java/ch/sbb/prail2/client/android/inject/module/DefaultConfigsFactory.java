/*
 * Supplies the remote-config default map from InfrastructureModule.provideDefaultConfigs, which
 * builds a fresh single-entry HashMap on each call.
 */
package ch.sbb.prail2.client.android.inject.module;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DefaultConfigsFactory implements Provider<Map<String, Object>> {
  private final InfrastructureModule module;

  public DefaultConfigsFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public Map<String, Object> get() {
    // Only the module is held, so every get() returns a new map that can be changed without
    // affecting earlier ones.
    return provideDefaultConfigs(module);
  }

  public static DefaultConfigsFactory create(InfrastructureModule module) {
    return new DefaultConfigsFactory(module);
  }

  public static Map<String, Object> provideDefaultConfigs(InfrastructureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultConfigs());
  }
}
