/*
 * A search result view for locations that also receives the postcode and name of a picked
 * location.
 */
package ch.sbb.prail2.client.android.ui.search.location

import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel
import ch.sbb.prail2.client.android.ui.search.SearchResultView

interface SearchLocationView : SearchResultView<List<SearchResultUiModel>> {
    fun onLocationSelected(postCode: String, locationName: String)
}
