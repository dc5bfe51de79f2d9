/*
 * Upgrades stored preferences one schema version at a time, from the stored version up to the
 * target. Only version 1 has a step: it converts the legacy selected plate number into a JSON
 * plate and copies the legacy device id under the new key.
 */
package ch.sbb.prail2.client.android.data.prefs.migration

import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences
import java.util.UUID

class ApplicationSharedPreferencesMigration(
    private val applicationSharedPreferences: ApplicationSharedPreferences,
    private val selectedLicensePlateNumberToJsonMigration: SelectedLicensePlateNumberToJsonMigration,
) {

    /**
     * For example, 1 to 2 runs migrateVersionOne once and then stops. 1 to 1 does nothing. A start
     * of 2 with a target of 3 throws on the first pass.
     */
    fun migrate(fromVersion: Long, toVersion: Long) {
        var version = fromVersion
        while (version != toVersion) {
            when (version) {
                1L -> migrateVersionOne()
                else -> throw IllegalStateException(
                    "ApplicationSharedPreferencesMigration must be provided for version: $fromVersion."
                )
            }
            version++
        }
    }

    private fun migrateVersionOne() {
        selectedLicensePlateNumberToJsonMigration.migrate(applicationSharedPreferences)
        // This copies the legacy "device_id" value, or stores a new random UUID when there is
        // none, so the id is fixed from now on.
        applicationSharedPreferences.setDeviceId(
            applicationSharedPreferences.getSharedPreferences().getString(
                "device_id",
                UUID.randomUUID().toString()
            ).toString()
        )
    }
}
