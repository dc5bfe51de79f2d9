/*
 * Provides the ApplicationSharedPreferencesMigrationRunner built by
 * AppModule.provideMigrationRunner. The field named migratorProvider supplies the migration
 * configuration, not a runner. get() resolves that configuration first, then hands it to the
 * module through the static proxy.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigrationConfiguration;
import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigrationRunner;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsMigratorFactory implements Provider<ApplicationSharedPreferencesMigrationRunner> {
  private final AppModule module;

  private final Provider<ApplicationSharedPreferencesMigrationConfiguration> migratorProvider;

  public PrefsMigratorFactory(
      AppModule module,
      Provider<ApplicationSharedPreferencesMigrationConfiguration> migratorProvider) {
    this.module = module;
    this.migratorProvider = migratorProvider;
  }

  public static PrefsMigratorFactory create(
      AppModule module,
      Provider<ApplicationSharedPreferencesMigrationConfiguration> migratorProvider) {
    return new PrefsMigratorFactory(module, migratorProvider);
  }

  public static ApplicationSharedPreferencesMigrationRunner proxyProvidePrefsMigrator(
      AppModule instance, ApplicationSharedPreferencesMigrationConfiguration migrator) {
    // Dagger's check throws NullPointerException if the module returns null, so a runner handed
    // out here is never null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMigrationRunner(migrator));
  }

  @Override
  public ApplicationSharedPreferencesMigrationRunner get() {
    // Nothing is cached, so each call resolves the configuration anew.
    return proxyProvidePrefsMigrator(module, migratorProvider.get());
  }
}
