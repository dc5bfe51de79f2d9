/*
 * Loads the refund for one booking and passes it to the view. onCreate initialises the
 * repository's realm, reads the booking id from saved state and starts the request, while
 * onDestroy deletes the realm. A successful result goes through RefundDetailsSubscriber to
 * showRefund and screen tracking. Failures go to ObserverErrorHandler, whose retry action runs the
 * load again.
 */
package ch.sbb.prail2.client.android.ui.refundConfirmation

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
import ch.sbb.prail2.client.android.util.ErrorAction
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData
import ch.sbb.prail2.client.android.util.ObserverErrorHandler

class RefundConfirmationPresenterImpl(
  context: Context,
  private val dataManager: ParkingRepository,
  remoteConfigWrapper: RemoteConfig,
  rxSwissPass: SwissPassRepository,
  private val selectedLicensePlateRepository: SelectedLicensePlateRepository
) : BasePresenter<RefundConfirmationView>(context, remoteConfigWrapper, rxSwissPass), RefundConfirmationPresenter<RefundConfirmationView> {

  private lateinit var parkingPermitId: String

  override fun getTag(): String {
    return javaClass.simpleName
  }

  override fun onCreate() {
    super.onCreate()

    // clear caches
    dataManager.initRealm()
    // If the key is missing, the request is still sent, with the id "-1".
    parkingPermitId = savedState.getString("BOOKING_UUID") ?: "-1"
    loadRefundDetails()
  }

  override fun onDestroy() {
    dataManager.deleteRealm()
    super.onDestroy()
  }

  private fun loadRefundDetails() {
    val prailOrderNumber = parkingPermitId
    // Falls back to "-" when no license plate is selected. The value is only used as prefilled
    // feedback data for error reporting.
    val visiblePrint = selectedLicensePlateRepository.getSelectedLicensePlate()?.visiblePrint ?: "-"
    val feedbackPrefilledData = FeedbackPrefilledData(licensePlate = visiblePrint, prailOrderNumber = prailOrderNumber)
    // Each call, including every retry, builds a new subscriber and error handler. The retry
    // listener points back at this presenter.
    dataManager.getParkingPermitRefund(parkingPermitId, RefundDetailsSubscriber(
      ObserverErrorHandler(this,
        feedbackPrefilledData,
        ActionDialog.ActionListener { buttonAction -> onRetryAction(this, buttonAction) },
        "Get refund details on refund confirmation screen"),
      this))
  }

  private class RefundDetailsSubscriber(
    observerErrorHandler: ObserverErrorHandler,
    private val presenter: RefundConfirmationPresenterImpl
  ) : ErrorHandlingSingleObserver<ParkingPermitRefund>(observerErrorHandler) {

    override fun onSuccess(parkingPermitRefund: ParkingPermitRefund) {
      val parkingView = presenter.view
      // The view can be null when nothing is attached. Then nothing is shown, but the screen is
      // still tracked.
      parkingView?.showRefund(parkingPermitRefund)
      AnalyticsTracker.trackScreen(
        "Refund Confirmation", "Parktickets", "", parkingPermitRefund.parkingFacilityName)
    }
  }

  companion object {

    private fun onRetryAction(presenter: RefundConfirmationPresenterImpl, buttonAction: ErrorAction) {
      // Only RETRY triggers a reload. Any other action from the error dialog is ignored here.
      if (buttonAction === ErrorAction.RETRY) {
        presenter.loadRefundDetails()
      }
    }
  }
}
