/*
 * Provider that assembles an ApplicationSharedPreferencesMigration through
 * AppModule.provideMigrationChain. On each get() it resolves the preferences provider first, then
 * the license-plate migration provider, and passes both to the module. This class caches nothing,
 * so repeated calls build new chains. MigrationFactory takes a Provider of this type to build the
 * migration configuration.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigration;
import ch.sbb.prail2.client.android.data.prefs.migration.SelectedLicensePlateNumberToJsonMigration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MigrationChainFactory implements Provider<ApplicationSharedPreferencesMigration> {
  private final AppModule module;

  /**
   * Its value is also handed to the migration inside the chain, so it should be the same
   * preferences the rest of the app writes to.
   */
  private final Provider<ApplicationSharedPreferences> prefsProvider;

  /**
   * Supplies the second constructor argument of the chain; AppModule builds this migration from a
   * ParkingRepository.
   */
  private final Provider<SelectedLicensePlateNumberToJsonMigration> migrationVersionProvider;

  public MigrationChainFactory(AppModule module,
      Provider<ApplicationSharedPreferences> prefsProvider,
      Provider<SelectedLicensePlateNumberToJsonMigration> migrationVersionProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.migrationVersionProvider = migrationVersionProvider;
  }

  @Override
  public ApplicationSharedPreferencesMigration get() {
    return provideMigrationChain(module, prefsProvider.get(), migrationVersionProvider.get());
  }

  public static MigrationChainFactory create(AppModule module,
      Provider<ApplicationSharedPreferences> prefsProvider,
      Provider<SelectedLicensePlateNumberToJsonMigration> migrationVersionProvider) {
    return new MigrationChainFactory(module, prefsProvider, migrationVersionProvider);
  }

  public static ApplicationSharedPreferencesMigration provideMigrationChain(AppModule instance,
      ApplicationSharedPreferences applicationSharedPreferences,
      SelectedLicensePlateNumberToJsonMigration selectedLicensePlateNumberToJsonMigration) {
    // A null chain throws NullPointerException here, so consumers of this provider never receive
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideMigrationChain(applicationSharedPreferences, selectedLicensePlateNumberToJsonMigration));
  }
}
