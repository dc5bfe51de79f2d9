/*
 * Moves the preferences from the stored schema version to the configured version, then saves the
 * new version.
 */
package ch.sbb.prail2.client.android.data.prefs.migration

class ApplicationSharedPreferencesMigrationRunner(
    private val applicationSharedPreferencesMigrationConfiguration: ApplicationSharedPreferencesMigrationConfiguration
) {

    /**
     * The version is written only after migrate returns, so if migrate throws, the stored version
     * stays unchanged and the migration is tried again on the next run.
     */
    fun run() {
        val fromVersion = applicationSharedPreferencesMigrationConfiguration
            .getApplicationSharedPreferences()
            .getSharedPreferencesSchemaVersion()
        val toVersion = applicationSharedPreferencesMigrationConfiguration.getVersion()

        applicationSharedPreferencesMigrationConfiguration.getMigration().migrate(
            fromVersion = fromVersion,
            toVersion = toVersion
        )

        applicationSharedPreferencesMigrationConfiguration
            .getApplicationSharedPreferences()
            .setSharedPreferencesSchemaVersion(toVersion)
    }
}
