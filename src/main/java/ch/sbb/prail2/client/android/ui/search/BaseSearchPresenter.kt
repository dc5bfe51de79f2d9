/*
 * Shared presenter logic for the search screens. On attach it records the launch mode from the
 * bundle. It offers two ways to finish with a chosen result: returning it to the caller as an
 * activity result, or opening a one-day ticket booking for it. It also tracks the screen view on
 * every resume.
 */
package ch.sbb.prail2.client.android.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ch.sbb.prail2.client.android.AnalyticsTracker
import ch.sbb.prail2.client.android.data.ParkingRepository
import ch.sbb.prail2.client.android.data.Types.TicketPeriod
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository
import ch.sbb.prail2.client.android.ui.base.BasePresenter
import ch.sbb.prail2.client.android.ui.booking.BookingActivity
import ch.sbb.prail2.client.android.ui.widget.selectable.SelectableListener

abstract class BaseSearchPresenter<SEARCH_RESULT, SEARCH_VIEW: SearchResultView<SEARCH_RESULT>>(
    context: Context,
    val dataManager: ParkingRepository,
    remoteConfigWrapper: RemoteConfig,
    rxSwissPass: SwissPassRepository
) : BasePresenter<SEARCH_VIEW>(context, remoteConfigWrapper, rxSwissPass), SearchPresenter<SEARCH_RESULT, SEARCH_VIEW>, SelectableListener {

    /**
     * This is set in attach, and isSelectableList throws if it is called before attach has run.
     */
    private lateinit var launchMode: String

    override fun attach(searchView: SEARCH_VIEW, bundle: Bundle?) {
        super.attach(searchView, bundle)
        // A missing bundle or a missing key yields an empty mode, which is treated as not
        // selectable.
        launchMode = bundle?.getString("LAUNCH_MODE", "") ?: ""
        if (isSelectableList()) {
            // In the fragment this reaches the activity's hideProgress, which swaps the toolbar
            // icon to a close icon.
            view?.hideLoading()
        }
    }

    fun setSelectedItemAsActivityResult(searchResultUiModel: SearchResultUiModel, locationName: String? = null) {
        val data = Intent()
        data.putExtra("SEARCH_RESULT", searchResultUiModel)

        if (locationName != null) {
            data.putExtra("LOCATION_NAME", locationName)
        }

        // The result carries the model under SEARCH_RESULT and, only when one is given, the
        // location name under LOCATION_NAME.
        view?.finishWithResult(Activity.RESULT_OK, data)
    }

    override fun isSelectableList(): Boolean {
        return launchMode == "selectable_list"
    }

    fun startBookingFromSearchResult(searchResultUiModel: SearchResultUiModel) {
        view?.startActivity2(
            BookingActivity.ticketIntent(
                context2,
                searchResultUiModel.uuid,
                TicketPeriod.ONE_DAY.name,
                searchResultUiModel.parkingFacilityType
            )
        )
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen("Standort suchen", "Standorte", "Standort suchen")
    }
}
