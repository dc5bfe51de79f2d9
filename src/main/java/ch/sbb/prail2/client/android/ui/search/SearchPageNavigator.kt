package ch.sbb.prail2.client.android.ui.search

/**
 * interface to be implemented by any class Page navigator
 */
interface SearchPageNavigator {
    /**
     * Opens the facility search for a chosen location.
     */
    fun showFacilitySearch(postCode: String, locationName: String)

    fun hideProgress()
}
