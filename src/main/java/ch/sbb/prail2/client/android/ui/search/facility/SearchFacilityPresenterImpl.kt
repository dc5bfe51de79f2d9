/*
 * Runs the facility search for one location and turns the answer into rows for the view. search
 * builds an empty location query when the view searches by geolocation, or a post-code query from
 * the view otherwise, and passes it to the repository with the text query. Each returned group
 * becomes one Header row followed by one Facility row per facility. On error the view first shows
 * its empty state, then the shared error handler runs, and a retry choice repeats the search.
 * Selecting a result goes either to setSelectedItemAsActivityResult or to
 * startBookingFromSearchResult, depending on isSelectableList.
 */
package ch.sbb.prail2.client.android.ui.search.facility

import android.content.Context
import ch.sbb.prail2.client.android.data.ParkingRepository
import ch.sbb.prail2.client.android.data.model.LocationQuery
import ch.sbb.prail2.client.android.data.model.ParkingFacilityGroup
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingObserver
import ch.sbb.prail2.client.android.ui.search.BaseSearchPresenter
import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel
import ch.sbb.prail2.client.android.ui.search.facility.SearchFacilityResultAdapter.SearchAdapterItem
import ch.sbb.prail2.client.android.ui.search.facility.SearchFacilityResultAdapter.SearchAdapterItem.Facility
import ch.sbb.prail2.client.android.ui.search.facility.SearchFacilityResultAdapter.SearchAdapterItem.Header
import ch.sbb.prail2.client.android.util.ErrorAction
import ch.sbb.prail2.client.android.util.ObserverErrorHandler
import timber.log.Timber

class SearchFacilityPresenterImpl(
    context: Context,
    dataManager: ParkingRepository,
    remoteConfigWrapper: RemoteConfig,
    rxSwissPass: SwissPassRepository
) : BaseSearchPresenter<List<SearchAdapterItem>, SearchFacilityView>(context, dataManager, remoteConfigWrapper, rxSwissPass), SearchFacilityPresenter {
    override fun getTag(): String {
        return SearchFacilityPresenterImpl::class.java.simpleName
    }

    override fun selectSearchResult(searchResultUiModel: SearchResultUiModel) {
        if (isSelectableList) {
            val locationName = view?.locationName
            // With no view attached, an empty string stands in for the location name.
            setSelectedItemAsActivityResult(searchResultUiModel, locationName ?: "")
        } else {
            startBookingFromSearchResult(searchResultUiModel)
        }
    }

    override fun search(query: String?) {
        // The == true check treats a missing view as not searching by geolocation, so the
        // post-code branch then runs with an empty post code.
        val isSearchByGeoLocation: Boolean = view?.isSearchByGeolocation == true
        val locationQuery =
            if (isSearchByGeoLocation) LocationQuery.Empty else LocationQuery.PostCode(view?.postCode.orEmpty())
        // The view is captured once, so the callbacks update the view that was attached when the
        // search started.
        val searchView = view
        dataManager.searchFacilitiesByLocation(locationQuery, query.orEmpty(), object : ErrorHandlingObserver<List<ParkingFacilityGroup>>(
            ObserverErrorHandler(this, callback = { if (it == ErrorAction.RETRY) search(query) }, request = "Search facilities by ${if (isSearchByGeoLocation) "geo location" else "post code"}")
        ) {
            override fun onNext(parkingFacilityGroups: List<ParkingFacilityGroup>) {
                val items = mutableListOf<SearchAdapterItem>()
                parkingFacilityGroups.forEach {
                    // A header is added for every group, even one with no facilities.
                    items.add(Header(it.locationDisplayName))
                    items.addAll(it.parkingFacilitiesWithDistance.map { withDistance ->
                        val parkingFacilityDTO = withDistance.parkingFacilityDTO
                        SearchResultUiModel(
                            uuid = parkingFacilityDTO.parkingFacilityId.toString(),
                            postCode = parkingFacilityDTO.postCode,
                            name = parkingFacilityDTO.parkingFacilityName,
                            parkingFacilityTypes = listOf(parkingFacilityDTO.parkingFacilityType),
                            distanceToInMeters = withDistance.distanceToInMeters,
                            zoneNumber = parkingFacilityDTO.zoneNumber.orEmpty(),
                            locationName = parkingFacilityDTO.parkingFacilityTown,
                            parkingFacilityOperator = parkingFacilityDTO.parkingFacilityOperator
                        ).let { facility -> Facility(facility) }
                    })
                }
                // Rows are shown in the repository's order; this presenter applies no filtering or
                // ranking.
                searchView?.showResults(items)
            }

            override fun onComplete() {
                Timber.d("no-op")
            }

            // The empty state is shown before super.onError hands the error to the
            // ObserverErrorHandler, whose retry callback may start a new search.
            override fun onError(throwable: Throwable) {
                Timber.e(throwable)
                searchView?.showEmptyState()
                super.onError(throwable)
            }
        })
    }
}
