/*
 * Loads the refund details for one parking permit and carries out its refund. onCreate opens the
 * Realm-backed repository, reads the booking id into parkingPermitId and starts the load, and
 * DetailsCallback then shows the data and enables the button. refund() disables the button and
 * sends the request. RefundCallback then either opens the confirmation screen or, on error,
 * enables the button again. Both calls depend on parkingPermitId, so refund() must not run before
 * onCreate.
 */
package ch.sbb.prail2.client.android.ui.refund

import android.content.Context
import ch.sbb.prail2.client.android.AnalyticsTracker
import ch.sbb.prail2.client.android.data.ParkingRepository
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitRefund
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository
import ch.sbb.prail2.client.android.ui.base.BasePresenter
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog
import ch.sbb.prail2.client.android.ui.refundConfirmation.RefundConfirmationActivity
import ch.sbb.prail2.client.android.util.ErrorAction
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData
import ch.sbb.prail2.client.android.util.ObserverErrorHandler

class RefundPresenterImpl(
    context: Context,
    private val dataManager: ParkingRepository,
    remoteConfigWrapper: RemoteConfig,
    rxSwissPass: SwissPassRepository,
    private val selectedLicensePlateRepository: SelectedLicensePlateRepository
) : BasePresenter<RefundView>(context, remoteConfigWrapper, rxSwissPass), RefundPresenter<RefundView> {

    private lateinit var parkingPermitId: String
    override fun getTag(): String = RefundPresenterImpl::class.java.simpleName

    override fun onCreate() {
        super.onCreate()
        // The store is opened here and released by deleteRealm in onDestroy.
        dataManager.initRealm()
        // A missing id falls back to "-1", and the load below still runs with that value.
        parkingPermitId = savedState.getString("BOOKING_UUID") ?: "-1"
        loadRefundDetails()
    }

    override fun onDestroy() {
        dataManager.deleteRealm()
        super.onDestroy()
    }

    private fun loadRefundDetails() {
        // When no license plate is selected, the feedback data gets "-" as its plate text.
        val licensePlateVisiblePrint = selectedLicensePlateRepository.getSelectedLicensePlate()?.visiblePrint ?: "-"
        val feedbackPrefilledData = FeedbackPrefilledData(FeedbackPrefilledData.FeedbackCategory.TICKETING, licensePlateVisiblePrint)
        dataManager.getParkingPermitRefund(
            parkingPermitId,
            DetailsCallback(
                ObserverErrorHandler(
                    this,
                    feedbackPrefilledData,
                    ActionDialog.ActionListener { buttonAction: ErrorAction ->
                        if (buttonAction == ErrorAction.RETRY) loadRefundDetails()
                    },
                    "Get refund details on refund screen"
                ),
                this
            )
        )
    }

    override fun refund() {
        // The button is disabled before the request goes out. Only RefundCallback.onError enables
        // it again, so after a success it stays off.
        view?.disableRefundButton()
        val licensePlateVisiblePrint = selectedLicensePlateRepository.getSelectedLicensePlate()?.visiblePrint ?: "-"
        val feedbackPrefilledData = FeedbackPrefilledData(FeedbackPrefilledData.FeedbackCategory.TICKETING, licensePlateVisiblePrint)
        dataManager.refundParkingPermit(
            parkingPermitId,
            RefundCallback(
                ObserverErrorHandler(
                    this,
                    feedbackPrefilledData,
                    ActionDialog.ActionListener { buttonAction: ErrorAction ->
                        if (buttonAction == ErrorAction.RETRY) refund()
                    },
                    "Refund parking permit on refund screen"
                ),
                this
            )
        )
    }

    /**
     * Handles the details response, and the base class handles failures with the given error
     * handler. If the view is detached, nothing is shown, but the screen is still tracked.
     */
    class DetailsCallback(
        errorHandler: ObserverErrorHandler,
        private val presenter: RefundPresenterImpl
    ) : ErrorHandlingSingleObserver<ParkingPermitRefund>(errorHandler) {

        override fun onSuccess(parkingPermitRefund: ParkingPermitRefund) {
            presenter.view?.showRefund(parkingPermitRefund)
            presenter.view?.enableRefundButton()
            AnalyticsTracker.trackScreen(
                "Refund",
                "Parktickets",
                "",
                parkingPermitRefund.parkingFacilityName
            )
        }
    }

    /**
     * Keeps its error handler so that onSuccess can fill that handler's FeedbackPrefilledData with
     * the booking number, plate and facility name from the response. This is the same object built
     * in refund().
     */
    class RefundCallback(
        private val errorHandler: ObserverErrorHandler,
        private val presenter: RefundPresenterImpl
    ) : ErrorHandlingSingleObserver<ParkingPermitRefund>(errorHandler) {

        override fun onSuccess(parkingPermitRefund: ParkingPermitRefund) {
            val feedbackPrefilledData = errorHandler.feedbackPrefilledData
            feedbackPrefilledData.prailOrderNumber = parkingPermitRefund.bookingNumber
            feedbackPrefilledData.licensePlate = parkingPermitRefund.licensePlate
            feedbackPrefilledData.parkingFacilityName = parkingPermitRefund.parkingFacilityName
            // The confirmation screen gets the id this presenter was opened with, not the
            // bookingNumber from the response.
            presenter.view?.startActivity2(RefundConfirmationActivity.createIntent(presenter.context2, presenter.parkingPermitId))
        }

        override fun onError(e: Throwable) {
            // The base class handles the error first, and then the button is enabled again so the
            // user can retry.
            super.onError(e)
            presenter.view?.enableRefundButton()
        }
    }
}
