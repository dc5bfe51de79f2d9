/*
 * Runs the two repository requests behind the location search screen. search forwards the query
 * text to searchFacilitiesByQuery, and SearchResultObserver pushes the returned rows into the
 * view. selectSearchResult either hands the row's postcode and name to the view, or, when the row
 * has only one facility, loads facilities by postcode. In that second case,
 * ParkingFacilityObserver picks the matching facility and returns it as the selection or starts a
 * booking. Both requests build an ObserverErrorHandler whose feedback data carries the selected
 * plate's visiblePrint, and whose retry action repeats the same call.
 */
package ch.sbb.prail2.client.android.ui.search.location

import android.content.Context
import ch.sbb.prail2.client.android.AnalyticsReporter
import ch.sbb.prail2.client.android.data.ParkingRepository
import ch.sbb.prail2.client.android.data.model.AppErrorCode
import ch.sbb.prail2.client.android.data.model.AppErrorWithMessage
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog
import ch.sbb.prail2.client.android.ui.search.BaseSearchPresenter
import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel
import ch.sbb.prail2.client.android.util.ErrorAction
import ch.sbb.prail2.client.android.util.ErrorHandler
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData
import ch.sbb.prail2.client.android.util.ObserverErrorHandler
import javax.inject.Inject

/**
 * Only the plate repository is kept here; the other dependencies go to the base presenter.
 */
class SearchLocationPresenterImpl @Inject constructor(
    context: Context,
    dataManager: ParkingRepository,
    remoteConfigWrapper: RemoteConfig,
    rxSwissPass: SwissPassRepository,
    private val selectedLicensePlateRepository: SelectedLicensePlateRepository
) : BaseSearchPresenter<List<SearchResultUiModel>, SearchLocationView>(context, dataManager, remoteConfigWrapper, rxSwissPass),
    SearchLocationPresenter {

    override fun getTag(): String = SearchLocationPresenterImpl::class.java.simpleName

    override fun selectSearchResult(searchResultUiModel: SearchResultUiModel) {
        if (searchResultUiModel.onlyOneFacility) {
            // Falls back to "-" when no plate is selected, so the feedback data always has a
            // value.
            val licensePlate = selectedLicensePlateRepository.getSelectedLicensePlate()?.visiblePrint ?: "-"
            val feedbackData = FeedbackPrefilledData(licensePlate = licensePlate)
            // Retry calls this method again with the same model, which builds a new error handler
            // and observer each time.
            val observer = ObserverErrorHandler(this, feedbackData, ActionDialog.ActionListener { buttonAction ->
                if (buttonAction == ErrorAction.RETRY) {
                    selectSearchResult(searchResultUiModel)
                }
            }, "Search facilities for location")
            // The lookup uses the postcode only, so the result can include facilities of other
            // types or towns; onSuccess narrows it down.
            dataManager.searchFacilitiesByPlz(searchResultUiModel.postCode, ParkingFacilityObserver(observer, this, searchResultUiModel))
        } else getView()?.onLocationSelected(searchResultUiModel.postCode, searchResultUiModel.name)
    }

    override fun search(query: String?) {
        // A null query is ignored and the view is not updated.
        if (query == null) return
        val licensePlate = selectedLicensePlateRepository.getSelectedLicensePlate()?.visiblePrint ?: "-"
        val feedbackData = FeedbackPrefilledData(licensePlate = licensePlate)
        val observer = ObserverErrorHandler(this, feedbackData, ActionDialog.ActionListener { buttonAction ->
            if (buttonAction == ErrorAction.RETRY) {
                search(query)
            }
        }, "Search parking locations")
        // The view is read once here, and the observer keeps that reference. The result goes to
        // the view attached at request time, or nowhere if there was none.
        dataManager.searchFacilitiesByQuery(query, SearchResultObserver(getView(), observer))
    }

    /**
     * Finishes a single-facility selection: it turns the facility list into one chosen item, or
     * records an analytics error.
     */
    class ParkingFacilityObserver(
        errorHandler: ObserverErrorHandler,
        private val presenter: SearchLocationPresenterImpl,
        private val searchResultUiModel: SearchResultUiModel
    ) : ErrorHandlingSingleObserver<List<ParkingFacilityDTO>>(errorHandler) {
        /**
         * The first facility whose type and town both match the selected row wins. For example,
         * with three facilities where only the second has the same type and town, the second one
         * is used.
         */
        override fun onSuccess(list: List<ParkingFacilityDTO>) {
            // The facility matching both the selected type and the town of the selected location
            list.find { it.parkingFacilityType == searchResultUiModel.parkingFacilityType && it.parkingFacilityTown == searchResultUiModel.locationName }
                ?.let { parkingFacilityDTO ->
                    with(ParkingFacilityDTO) { parkingFacilityDTO.toSearchResultUiModelWithUserLocation() }?.let { uiModel ->
                        if (presenter.isSelectableList()) {
                            // In a selectable list the item is returned to the caller instead of
                            // starting a booking.
                            presenter.setSelectedItemAsActivityResult(uiModel)
                        } else {
                            presenter.startBookingFromSearchResult(uiModel)
                        }
                        // Leaves onSuccess so that the error below is recorded only when nothing
                        // matched.
                        return
                    }
                }
            // Reached when no facility matched or when the conversion gave null; only analytics is
            // told, and the view gets no update.
            AnalyticsReporter.recordError(
                AppErrorWithMessage(
                    AppErrorCode.generic, "Parking facility for location ${searchResultUiModel.locationName} not found",
                    "Search facilities for location"
                )
            )
        }

        override fun onError(throwable: Throwable) {
            // The view is switched to its empty state before the base class handles the error.
            presenter.view?.showEmptyState()
            super.onError(throwable)
        }
    }

    /**
     * Delivers free-text search results to the view that was captured when the request started.
     */
    class SearchResultObserver(private val view: SearchLocationView?, observerErrorHandler: ErrorHandler) :
        ErrorHandlingSingleObserver<List<SearchResultUiModel>>(observerErrorHandler) {
        override fun onSuccess(searchResultItems: List<SearchResultUiModel>) {
            // An empty list is passed on as is; the fragment's showResults turns it into the empty
            // label.
            view?.showResults(searchResultItems)
        }

        override fun onError(throwable: Throwable) {
            view?.showEmptyState()
            super.onError(throwable)
        }
    }
}
