/*
 * Provides the SelectedLicensePlateRepository that AppModule.provideSelectedLicensePlateRepository
 * builds from ApplicationSharedPreferences. get() takes the preferences from prefsProvider and
 * goes through the static proxy, which also serves callers that already hold both values.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectedLicensePlateRepositoryFactory implements Provider<SelectedLicensePlateRepository> {
  private final AppModule module;

  private final Provider<ApplicationSharedPreferences> prefsProvider;

  public SelectedLicensePlateRepositoryFactory(
      AppModule module, Provider<ApplicationSharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  public static SelectedLicensePlateRepositoryFactory create(
      AppModule module, Provider<ApplicationSharedPreferences> prefsProvider) {
    return new SelectedLicensePlateRepositoryFactory(module, prefsProvider);
  }

  public static SelectedLicensePlateRepository proxyProvideSelectedLicensePlateRepository(
      AppModule instance, ApplicationSharedPreferences prefs) {
    // A null repository from the module raises NullPointerException here rather than reaching a
    // caller.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSelectedLicensePlateRepository(prefs));
  }

  @Override
  public SelectedLicensePlateRepository get() {
    // Nothing is kept here, so each call asks the module again with freshly resolved preferences.
    return proxyProvideSelectedLicensePlateRepository(module, prefsProvider.get());
  }
}
