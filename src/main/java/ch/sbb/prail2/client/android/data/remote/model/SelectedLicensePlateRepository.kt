/*
 * Keeps the chosen license plate in ApplicationSharedPreferences, passing every read, write and
 * clear straight to its selected-plate accessors and holding no state itself.
 */
package ch.sbb.prail2.client.android.data.remote.model

import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences

open class SelectedLicensePlateRepository(
    private val sharedPreferences: ApplicationSharedPreferences
) {

    /**
     * Clears by writing null through the same setter used to store a plate.
     */
    fun clear() {
        sharedPreferences.setSelectedLicensePlate(null)
    }

    fun getSelectedLicensePlate(): LicensePlateUsageJson? = sharedPreferences.getSelectedLicensePlate()

    fun setSelectedLicensePlate(licensePlateUsage: LicensePlateUsageJson) {
        sharedPreferences.setSelectedLicensePlate(licensePlateUsage)
    }
}
