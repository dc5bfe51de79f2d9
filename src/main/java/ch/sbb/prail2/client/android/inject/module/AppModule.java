/*
 * Builds application-wide objects from the Application given at construction: the Context, display
 * strings, the preference wrapper, the preference migration pieces, the stores built on that
 * wrapper, and a fixed time zone. The migration pieces nest. A
 * SelectedLicensePlateNumberToJsonMigration built from a ParkingRepository goes into
 * ApplicationSharedPreferencesMigration, that goes into the configuration, and the configuration
 * goes into the runner. Methods that construct objects make a new one per call, and several
 * factory classes in this package call them.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigration;
import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigrationConfiguration;
import ch.sbb.prail2.client.android.data.prefs.migration.ApplicationSharedPreferencesMigrationRunner;
import ch.sbb.prail2.client.android.data.prefs.migration.SelectedLicensePlateNumberToJsonMigration;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;

import com.google.gson.Gson;

import java.time.ZoneId;

public class AppModule {

    /**
     * Protected, so subclasses can read it; provideContext hands it out as the Context.
     */
    protected final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    String provideAppName(Context context) {
        // Resolved through the Context passed in rather than the stored application, so the caller
        // decides which Context reads the resource.
        return context.getString(R.string.app_name);
    }

    String provideVersion() {
        // Fixed in code; UserAgentFactory joins it with the app name through format.
        return "2.18.0-prod";
    }

    ApplicationSharedPreferences providePreferences(SharedPreferences sharedPreferences,
                                                    Gson gson) {
        return new ApplicationSharedPreferences(sharedPreferences, gson);
    }

    ApplicationSharedPreferencesMigration provideMigrationChain(
            ApplicationSharedPreferences applicationSharedPreferences,
            SelectedLicensePlateNumberToJsonMigration selectedLicensePlateNumberToJsonMigration) {
        return new ApplicationSharedPreferencesMigration(applicationSharedPreferences,
                selectedLicensePlateNumberToJsonMigration);
    }

    ApplicationSharedPreferencesMigrationConfiguration provideMigrationStep(
            ApplicationSharedPreferencesMigration applicationSharedPreferencesMigration,
            ApplicationSharedPreferences applicationSharedPreferences) {
        // The constant 2L is fixed here, not read from preferences. The configuration also
        // receives the preferences object directly, alongside the migration that already holds
        // one.
        return new ApplicationSharedPreferencesMigrationConfiguration(2L,
                applicationSharedPreferencesMigration, applicationSharedPreferences);

    }

    ApplicationSharedPreferencesMigrationRunner provideMigrationRunner(
            ApplicationSharedPreferencesMigrationConfiguration applicationSharedPreferencesMigrationConfiguration) {
        return new ApplicationSharedPreferencesMigrationRunner(
                applicationSharedPreferencesMigrationConfiguration);
    }

    Context provideContext() {
        // Returns the Application itself, so every Context injected from here lives as long as the
        // process, not an activity.
        return application;
    }

    SelectedLicensePlateNumberToJsonMigration provideMigrationVersion(
            ParkingRepository parkingRepository) {
        return new SelectedLicensePlateNumberToJsonMigration(parkingRepository);
    }

    SelectedLicensePlateRepository provideSelectedLicensePlateRepository(ApplicationSharedPreferences preferences) {
        return new SelectedLicensePlateRepository(preferences);
    }

    String format(String appName, String version) {
        // Joins with one space: appName "Parking" and version "1.0" give "Parking 1.0". A null
        // argument is printed as the text null.
        return String.format("%s %s", appName, version);
    }

    PaymentMethodStore providePaymentManager(ApplicationSharedPreferences applicationSharedPreferences) {
        return new PaymentMethodStore(applicationSharedPreferences);
    }

    public ZoneId provideTimeZone() {
        // Built from the region ID "CET" on every call; ZoneId.of throws if the runtime does not
        // know that ID.
        return ZoneId.of("CET");
    }
}
