/*
 * Provides the SelectedLicensePlateNumberToJsonMigration that AppModule.provideMigrationVersion
 * builds. Despite its name, preferencesProvider supplies a ParkingRepository, and get() resolves
 * it before calling the module.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.prefs.migration.SelectedLicensePlateNumberToJsonMigration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsMigrationFactory implements Provider<SelectedLicensePlateNumberToJsonMigration> {
  private final AppModule module;

  private final Provider<ParkingRepository> preferencesProvider;

  public PrefsMigrationFactory(
      AppModule module, Provider<ParkingRepository> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  public static PrefsMigrationFactory create(
      AppModule module, Provider<ParkingRepository> preferencesProvider) {
    return new PrefsMigrationFactory(module, preferencesProvider);
  }

  public static SelectedLicensePlateNumberToJsonMigration proxyProvidePrefsMigration(
      AppModule instance, ParkingRepository preferences) {
    // A null migration from the module throws NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMigrationVersion(preferences));
  }

  @Override
  public SelectedLicensePlateNumberToJsonMigration get() {
    // The repository is fetched on each call, and nothing is kept.
    return proxyProvidePrefsMigration(module, preferencesProvider.get());
  }
}
