/*
 * Maps every parking location to a search result, then narrows the results with
 * SearchResultUiModel's filter extension using the query held since construction.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingLocationDTO
import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel

class MapToSearchResults(private val query: String) :
    (List<ParkingLocationDTO>) -> List<SearchResultUiModel> {
    override fun invoke(list: List<ParkingLocationDTO>): List<SearchResultUiModel> {
        return with(SearchResultUiModel) { list.map { dto -> with(ParkingLocationDTO) { dto.mapToSearchResultUiModel() } }.filter(query) }
    }
}
