package ch.sbb.prail2.client.android.ui.search

/**
 * interface to be implemented by any class Page navigator
 */
interface SearchPageNavigator {
    /**
     * Returns the chosen facility's uuid and location name to the caller.
     */
    fun returnSearchResult(uuid: String, locationName: String)

    fun hideProgress()
}
