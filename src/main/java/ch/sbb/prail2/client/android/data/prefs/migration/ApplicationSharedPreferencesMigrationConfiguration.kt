/*
 * Bundles the target schema version, the migration and the preferences, which
 * ApplicationSharedPreferencesMigrationRunner reads through its getters.
 */
package ch.sbb.prail2.client.android.data.prefs.migration

import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences

class ApplicationSharedPreferencesMigrationConfiguration(
    private val version: Long,
    private val migration: ApplicationSharedPreferencesMigration,
    private val applicationSharedPreferences: ApplicationSharedPreferences
) {

    fun getApplicationSharedPreferences(): ApplicationSharedPreferences = this.applicationSharedPreferences

    /**
     * This is the target version the runner migrates to and then writes to the store.
     */
    fun getVersion(): Long = this.version

    fun getMigration(): ApplicationSharedPreferencesMigration = this.migration
}
