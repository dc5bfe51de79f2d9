/*
 * Supplies SelectedLicensePlateRepository instances for dependency injection from a provider of
 * ApplicationSharedPreferences.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;

import javax.inject.Provider;

public final class SelectedLicensePlateRepository_Factory implements Provider {
    private final Provider<ApplicationSharedPreferences> sharedPreferencesProvider;

    public SelectedLicensePlateRepository_Factory(Provider<ApplicationSharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public SelectedLicensePlateRepository get() {
        return newInstance(sharedPreferencesProvider.get());
    }

    public static SelectedLicensePlateRepository_Factory create(Provider<ApplicationSharedPreferences> sharedPreferencesProvider) {
        return new SelectedLicensePlateRepository_Factory(sharedPreferencesProvider);
    }

    /**
     * Constructs the repository directly from a preferences object that has already been obtained,
     * bypassing the provider.
     */
    public static SelectedLicensePlateRepository newInstance(ApplicationSharedPreferences sharedPreferences) {
        return new SelectedLicensePlateRepository(sharedPreferences);
    }
}
