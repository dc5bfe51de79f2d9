/*
 * Turns the legacy plate number saved under "licence_plate" into a full LicensePlateUsageJson
 * selection. It fetches the user's plates through ParkingRepository and stores the first match.
 */
package ch.sbb.prail2.client.android.data.prefs.migration

import ch.sbb.prail2.client.android.data.ParkingRepository
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson
import io.reactivex.observers.DisposableSingleObserver

class SelectedLicensePlateNumberToJsonMigration(private val dataManager: ParkingRepository) {

    fun migrate(applicationSharedPreferences: ApplicationSharedPreferences) {
        val selectedLicensePlateNumber = applicationSharedPreferences.getSharedPreferences().getString(SELECTED_LICENSE_PLATE_NUMBER_KEY, null)
        // The legacy key is removed before the fetch, so if the fetch fails or finds no match,
        // this migration does not run again on that data.
        applicationSharedPreferences.getSharedPreferences().edit().remove(SELECTED_LICENSE_PLATE_NUMBER_KEY).apply()
        if (selectedLicensePlateNumber != null) {
            dataManager.getLicensePlates(object : DisposableSingleObserver<List<LicensePlateUsageJson>>() {
                override fun onSuccess(licensePlateUsages: List<LicensePlateUsageJson>) {
                    // Matching checks whether the text is contained, not whether it is equal. A
                    // stored "BE 12" matches a visiblePrint of "BE 123", and the first match in
                    // list order wins. With no match, null is passed on.
                    val matchedLicensePlateUsageJson = licensePlateUsages.firstOrNull({ it.visiblePrint.contains(selectedLicensePlateNumber) })
                    applicationSharedPreferences.setSelectedLicensePlate(matchedLicensePlateUsageJson)
                }

                override fun onError(e: Throwable) {
                    // errors are ignored, no license plate gets selected
                }
            })
        }

    }

    companion object {
        private const val SELECTED_LICENSE_PLATE_NUMBER_KEY = "licence_plate"
    }
}
