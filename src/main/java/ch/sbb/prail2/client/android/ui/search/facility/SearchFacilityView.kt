/*
 * View contract that adds postcode, geolocation flag and location name to the generic search
 * result view.
 */
package ch.sbb.prail2.client.android.ui.search.facility

import ch.sbb.prail2.client.android.ui.search.SearchResultView

interface SearchFacilityView : SearchResultView<List<SearchFacilityResultAdapter.SearchAdapterItem>> {
    val postCode: String
    val isSearchByGeolocation: Boolean
    val locationName: String
}
