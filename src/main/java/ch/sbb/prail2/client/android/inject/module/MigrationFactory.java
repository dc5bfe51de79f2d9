/*
 * Provider of ApplicationSharedPreferencesMigrationConfiguration, built by
 * AppModule.provideMigrationStep. Each get() resolves the migration chain provider and then the
 * preferences provider, and the module wraps both with its fixed 2L constant. If the chain
 * provider is a MigrationChainFactory and the preferences provider an unscoped PreferencesFactory,
 * one call builds two separate preference wrappers. The result feeds
 * AppModule.provideMigrationRunner.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigration;
import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigrationConfiguration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MigrationFactory implements Provider<ApplicationSharedPreferencesMigrationConfiguration> {
  private final AppModule module;

  /**
   * Resolved before prefsProvider in get(), so any preferences the chain needs are built first.
   */
  private final Provider<ApplicationSharedPreferencesMigration> migrationChainProvider;

  private final Provider<ApplicationSharedPreferences> prefsProvider;

  public MigrationFactory(AppModule module,
      Provider<ApplicationSharedPreferencesMigration> migrationChainProvider,
      Provider<ApplicationSharedPreferences> prefsProvider) {
    this.module = module;
    this.migrationChainProvider = migrationChainProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ApplicationSharedPreferencesMigrationConfiguration get() {
    return provideMigrationStep(module, migrationChainProvider.get(), prefsProvider.get());
  }

  public static MigrationFactory create(AppModule module,
      Provider<ApplicationSharedPreferencesMigration> migrationChainProvider,
      Provider<ApplicationSharedPreferences> prefsProvider) {
    return new MigrationFactory(module, migrationChainProvider, prefsProvider);
  }

  public static ApplicationSharedPreferencesMigrationConfiguration provideMigrationStep(
      AppModule instance,
      ApplicationSharedPreferencesMigration applicationSharedPreferencesMigration,
      ApplicationSharedPreferences applicationSharedPreferences) {
    // Null results throw NullPointerException before reaching the migration runner.
    return Preconditions.checkNotNullFromProvides(instance.provideMigrationStep(applicationSharedPreferencesMigration, applicationSharedPreferences));
  }
}
