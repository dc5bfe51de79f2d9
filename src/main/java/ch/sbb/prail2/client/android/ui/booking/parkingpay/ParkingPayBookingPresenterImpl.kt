/*
 * Drives a parking booking screen that ends in a web view showing a parking session URL. Arguments
 * from the saved state provide the facility id, an optional existing booking id, a fallback web
 * view URL, a license plate and a receipt URL. Each resume first loads the facility, then either
 * observes the existing booking's session or creates a new session from the selected plate and
 * payment method. The nested observers write their results back into the presenter's fields and
 * call refreshScreen again, so refreshScreen is the central dispatcher. Errors become
 * ParkingPayAppError dialogs whose retry button requests a fresh session.
 */
package ch.sbb.prail2.client.android.ui.booking.parkingpay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ch.sbb.prail2.client.android.AnalyticsReporter
import ch.sbb.prail2.client.android.AnalyticsTracker
import ch.sbb.prail2.client.android.data.ParkingPaySessionRepository
import ch.sbb.prail2.client.android.data.ParkingRepository
import ch.sbb.prail2.client.android.data.model.AppErrorCode
import ch.sbb.prail2.client.android.data.model.ParkingPayAppError
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingLocationDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitDTOPayment
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingSessionResponse
import ch.sbb.prail2.client.android.data.remote.apiv2.models.isValid
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig
import ch.sbb.prail2.client.android.data.swisspass.BearerToken
import ch.sbb.prail2.client.android.data.swisspass.BearerTokenObserver
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository
import ch.sbb.prail2.client.android.ui.base.BasePresenter
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlateActivity
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel
import ch.sbb.prail2.client.android.util.ErrorAction
import ch.sbb.prail2.client.android.util.ErrorDialogFactory
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData.FeedbackCategory
import ch.sbb.prail2.client.android.util.ObserverErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

internal class ParkingPayBookingPresenterImpl(
        context: Context,
        private val dataManager: ParkingRepository,
        private val selectedLicensePlateRepository: SelectedLicensePlateRepository,
        private val selectedPaymentMethodRepository: PaymentMethodStore,
        private val sessionDataManager: ParkingPaySessionRepository,
        remoteConfigWrapper: RemoteConfig,
        rxSwissPass: SwissPassRepository
) : BasePresenter<ParkingPayBookingView>(context, remoteConfigWrapper, rxSwissPass), ParkingPayBookingPresenter {

    /**
     * Assigned only in readArguments, which throws when FACILITY_UUID is missing, so reading it
     * before onCreate has run would throw.
     */
    private lateinit var facilityUuid: String

    /**
     * When non-null, refreshScreen observes this booking's session instead of creating a new one;
     * it can also come back from restoreState.
     */
    private var bookingUuid: String? = null
    /**
     * Fallback URL that fetchSession hands to the web view when the observed session result is a
     * failure or empty.
     */
    private var webViewUrl: String? = null

    /**
     * Stays null until FacilityLookupObserver succeeds; refreshScreen uses this to choose between
     * loading the facility and handling the session.
     */
    private var facility: FacilityUiModel? = null
    /**
     * Filled only by restoreState and used in error reports, where a null value is reported as
     * "-".
     */
    private var savedBookingUuid: String? = null
    private var licensePlate: LicensePlateUsageJson? = null
    private var paymentMethod: PaymentMethodJson? = null

    /**
     * Only read from and written to the state bundle.
     */
    private var bookingStatus: ParkingPermitDTOPayment.Status? = null

    /**
     * The single live session observation, kept apart from the base disposables so that
     * fetchSession can replace it and onDestroy can dispose it.
     */
    private var subscription: Disposable? = null
    /**
     * Result of the last successful session creation; createSession shows it again instead of
     * calling the server, unless bookingArgumentsUpdated is true.
     */
    private var sessionResponse: ParkingSessionResponse? = null

    private var receiptUrl: String? = null

    private val screen = ParkingPayBookingPresenterImpl::class.java.simpleName

    override fun getTag() = ParkingPayBookingPresenterImpl::class.java.simpleName

    /**
     * readArguments must run first because it sets facilityUuid and licensePlate before any
     * refresh happens; the payment method comes from the store, not from the arguments.
     */
    override fun onCreate() {
        super.onCreate()
        readArguments()
        paymentMethod = selectedPaymentMethodRepository.getPaymentMethod()
    }

    /**
     * For example, with the facility loaded, no booking id, plate "ZH 123" and a payment method
     * set, this reaches createSession; with an empty plate it shows the error view and makes no
     * server call.
     */
    private fun refreshScreen(bookingArgumentsUpdated: Boolean = false) {
        view?.setLicensePlateText(licensePlate?.visiblePrint)
        view?.setPaymentMethod(paymentMethod)

        // Without a facility only the lookup runs; FacilityLookupObserver calls this method again
        // on success, which then reaches the session branches.
        if (!hasFacility()) {
            executeWithErrorHandling {
                fetchFacility(facilityUuid)
            }
        } else {
            executeWithErrorHandling {
                when {
                    bookingUuid != null -> {
                        view?.showContent()
                        fetchSession(bookingUuid)
                    }
                    // This check only applies to new bookings; an existing booking id takes
                    // precedence even if no plate or payment method is set.
                    licensePlate?.visiblePrint.isNullOrEmpty() || paymentMethod == null -> {
                        view?.showError()
                        return@executeWithErrorHandling
                    }
                    else -> {
                        if (hasFacility()) {
                            view?.showContent()
                            createSession(bookingArgumentsUpdated)
                        }
                    }
                }
            }
        }
    }

    /**
     * The local vals shadow the fields of the same names, hence the this@ qualification; if
     * FACILITY_UUID is absent none of the fields is assigned before the exception.
     */
    private fun readArguments() {
        savedState.apply {
            val bookingUuid = getString("BOOKING_UUID")
            val webViewUrl = getString("BOOKING_WEB_VIEW_URL")
            val facilityUuid = getString("FACILITY_UUID")
            val licensePlate = getParcelable<LicensePlateUsageJson>("LICENSE_PLATE")
            val receiptUrl = getString("RECEIPT_URL")

            if (facilityUuid != null) {
                this@ParkingPayBookingPresenterImpl.bookingUuid = bookingUuid
                this@ParkingPayBookingPresenterImpl.webViewUrl = webViewUrl
                this@ParkingPayBookingPresenterImpl.facilityUuid = facilityUuid
                this@ParkingPayBookingPresenterImpl.licensePlate = licensePlate
                this@ParkingPayBookingPresenterImpl.receiptUrl = receiptUrl
            } else {
                throw IllegalStateException("Arguments can not be empty")
            }

            // An existing booking hides the change layout; a new one shows it and falls back to
            // the repository's selected plate when the arguments carry none.
            bookingUuid?.let {
                view?.hideBookingChangingLayout()
            }
            if (bookingUuid == null) {
                view?.showBookingChangingLayout()
                if (this@ParkingPayBookingPresenterImpl.licensePlate == null) {
                    this@ParkingPayBookingPresenterImpl.licensePlate = selectedLicensePlateRepository.getSelectedLicensePlate()
                }
                view?.setLicensePlateText(licensePlate?.visiblePrint)
            }
        }
    }

    private fun createSession(bookingArgumentsUpdated: Boolean) {
        // Clearing the cache makes a changed plate or payment method, or a retry, always request a
        // new session from the server.
        if (bookingArgumentsUpdated) {
            sessionResponse = null
        }
        // a cached session is only reused while a view is attached to show it
        sessionResponse?.let {
            if (bookingUuid != null) {
                view?.hideBookingChangingLayout()
            }
            view?.showWebView(facilityUuid, it, receiptUrl)
        } ?: run {
            val feedbackPrefilledData = FeedbackPrefilledData(FeedbackCategory.TICKETING, licensePlate?.visiblePrint,
                    bookingUuid, facility?.parkingFacilityName)
            // RETRY calls back in with true, so a retry never reuses the cache; REDIRECT opens
            // payment methods and any other action is only logged.
            val observerErrorHandler = ObserverErrorHandler(this, feedbackPrefilledData, ActionDialog.ActionListener { buttonAction ->
                when (buttonAction) {
                    ErrorAction.REDIRECT_TO_PAYMENT_METHODS -> view?.openPaymentMethods()
                    ErrorAction.RETRY -> createSession(true)
                    else -> Timber.d("ButtonAction " + buttonAction.name + " not handled")
                }
            }, "Create parking pay session on parking pay booking screen")
            // A null usage token or payment alias is sent as an empty string.
            dataManager.createParkingSession(facilityUuid, licensePlate?.usageToken
                    ?: "", paymentMethod?.alias
                    ?: "", SessionCreateObserver(observerErrorHandler, this))
        }
    }

    /**
     * Each result emitted by the session store triggers showWebView, so the web view can be shown
     * again for later emissions.
     */
    private fun fetchSession(uuid: String?) {
        this@ParkingPayBookingPresenterImpl.view?.hideBookingChangingLayout()
        if (uuid == null) {
            view?.showError()
        } else {
            // Disposing the earlier observation keeps two observations from driving the web view
            // when refreshScreen runs again on the next resume.
            subscription?.dispose()
            subscription = sessionDataManager.observeSession(uuid)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe { response ->
                        val session = response.getOrNull()
                        // Success needs both a success result and a non-null session; a null
                        // sessionUrl or sessionId is passed on as an empty string.
                        if (response.isSuccess && session != null) {
                            this@ParkingPayBookingPresenterImpl.view?.showWebView(
                                    this@ParkingPayBookingPresenterImpl.facilityUuid,
                                    ParkingSessionResponse(
                                            session.sessionUrl ?: "",
                                            session.sessionId ?: ""
                                    ),
                                    receiptUrl
                            )
                        } else {
                            Timber.e(response.exceptionOrNull())
                            // if we have errors we just use the session id without parsing the session and open the original url that was provided on "create session"
                            view?.showWebView(facilityUuid, ParkingSessionResponse(webViewUrl
                                    ?: "", uuid), receiptUrl)
                        }
                    }
        }
    }

    /**
     * Each error mapping attaches the payment type and savedBookingUuid, with "-" for missing
     * values, and goes through showError.
     */
    override fun onNetworkUnavailable() {
        showError(
                ParkingPayAppError(
                        AppErrorCode.parkingPay01,
                        "No internet connection error",
                        paymentMethod?.type ?: "-",
                        savedBookingUuid ?: "-"
                )
        )
    }

    override fun onError4(message: String) {
        showError(
                ParkingPayAppError(
                        AppErrorCode.parkingPay02,
                        "Connection error: $message",
                        paymentMethod?.type ?: "-",
                        savedBookingUuid ?: "-"
                )
        )
    }

    /**
     * Does not reload anything; it reports a transaction error with code parkingPay03.
     */
    override fun refresh() {
        showError(
                ParkingPayAppError(
                        AppErrorCode.parkingPay03,
                        "Transaction error",
                        paymentMethod?.type ?: "-",
                        savedBookingUuid ?: "-"
                )
        )
    }

    /**
     * The analytics label depends on whether a plate is already set. The plate list opens with
     * request code 201 only after a bearer token arrives; a token failure shows the no-internet
     * dialog instead. The subscription goes into the base disposables.
     */
    override fun onChangeRequested() {
        if (licensePlate == null) {
            AnalyticsTracker.trackGesture("Tap", "Ticketkauf", "", "Autonummer erfassen")
        } else {
            AnalyticsTracker.trackGesture("Tap", "Ticketkauf", "", "Autonummer aendern")
        }
        disposables.add(swissPassService.getToken(screen).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : BearerTokenObserver() {
                    override fun onTokenReceived(token: BearerToken) {
                        val intent = Intent(context2, LicensePlateActivity::class.java)
                                .apply {
                                    putExtra("LAUNCH_MODE", "selectable_list")
                                }
                        view?.startActivityForResult2(intent, 201)
                    }

                    override fun onFailure() {
                        view?.showNoInternetDialog()
                    }
                })
        )
    }

    override fun onDestroy() {
        subscription?.dispose()
        super.onDestroy()
    }

    /**
     * Paired with initRealm in onResume, which runs before refreshScreen, so the data access that
     * refreshScreen starts comes after initialization.
     */
    override fun onPause() {
        dataManager.deleteRealm()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        dataManager.initRealm()

        // Screen tracking happens here only when the facility is already loaded; on the first load
        // FacilityLookupObserver tracks it instead.
        facility?.let {
            AnalyticsTracker.trackScreen("Ticketkonfiguration", "Parktickets", "Ticketkauf", it.name)
        }

        refreshScreen()
    }

    /**
     * BOOKING_UUID is read into both savedBookingUuid and bookingUuid; bookingUuid is only
     * overwritten when the key is present, so an argument value survives otherwise.
     */
    override fun restoreState(bundle: Bundle?) {
        bundle?.let {
            savedBookingUuid = it.getString("BOOKING_UUID")
            licensePlate = it.getParcelable("LICENSE_PLATE")

            if (it.containsKey("BOOKING_STATUS")) {
                bookingStatus = ParkingPermitDTOPayment.Status.valueOf(it.getString("BOOKING_STATUS") ?: "")
            }
            if (it.containsKey("BOOKING_UUID")) {
                bookingUuid = it.getString("BOOKING_UUID")
            }
        }
    }

    /**
     * Both savedBookingUuid and bookingUuid use the key BOOKING_UUID; when bookingUuid is non-null
     * its value overwrites the first one.
     */
    override fun saveState(bundle: Bundle) {
        bundle?.putString("BOOKING_UUID", savedBookingUuid)
        bundle?.putParcelable("LICENSE_PLATE", licensePlate)
        bookingStatus?.let { bundle?.putString("BOOKING_STATUS", it.name) }
        bookingUuid?.let { bundle?.putString("BOOKING_UUID", it) }
    }

    /**
     * Records and logs the error, then shows a dialog in which only RETRY is handled, and it
     * forces a new session.
     */
    private fun showError(error: ParkingPayAppError) {
        AnalyticsReporter.recordError(error)
        Timber.e(error.exception())
        val actionListener = ActionDialog.ActionListener { buttonAction ->
            if (buttonAction == ErrorAction.RETRY) {
                createSession(true)
            }
        }

        val feedbackPrefilledData = FeedbackPrefilledData(FeedbackCategory.TICKETING, licensePlate?.visiblePrint,
                bookingUuid, facility?.parkingFacilityName)

        val dialog = ErrorDialogFactory.createErrorDialog(error, context2, actionListener, feedbackPrefilledData)
        view?.showDialog(dialog)
    }

    /**
     * A null selection clears the store; when no booking id is set, the refresh then shows the
     * error view. Passing true drops any cached session.
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethodJson?) {
        AnalyticsTracker.trackGesture("Tap", "Ticketkauf", "", "Zahlungsmittel uebernehmen")
        this.paymentMethod = paymentMethod
        paymentMethod?.let {
            selectedPaymentMethodRepository.savePaymentMethod(it)
        } ?: selectedPaymentMethodRepository.clear()
        refreshScreen(true)
    }

    /**
     * An unchanged plate (by equals) does nothing; a plate whose visible print is blank, such as "
     * ", clears the repository but is still kept in the field.
     */
    override fun onLicensePlateSelected(licensePlate: LicensePlateUsageJson?) {
        AnalyticsTracker.trackGesture("Tap", "Ticketkauf", "", "Autonummer uebernehmen")
        if (isLicensePlateChanged(licensePlate)) {
            this.licensePlate = licensePlate
            if (isNotBlank(this.licensePlate?.visiblePrint)) {
                this.licensePlate?.let {
                    selectedLicensePlateRepository.setSelectedLicensePlate(it)
                }
            } else {
                selectedLicensePlateRepository.clear()
            }
            refreshScreen(true)
        }
    }

    /**
     * Progress stays visible until FacilityLookupObserver succeeds or fails; RETRY clears the
     * facility and fetches the same id again.
     */
    private fun fetchFacility(uuid: String) {
        view?.showProgress(true)
        val feedbackPrefilledData = FeedbackPrefilledData(FeedbackCategory.TICKETING, licensePlate?.visiblePrint,
                bookingUuid, facility?.parkingFacilityName)
        val observerErrorHandler = ObserverErrorHandler(this, feedbackPrefilledData, ActionDialog.ActionListener { buttonAction ->
            if (buttonAction == ErrorAction.RETRY) {
                facility = null
                fetchFacility(uuid)
            }
        }, "Get facility with location name on parking pay booking screen")

        dataManager.getFacilityLocations(uuid, FacilityLookupObserver(observerErrorHandler, this))
    }

    private fun hasFacility(): Boolean {
        return facility != null
    }

    /**
     * Relies on the equals of LicensePlateUsageJson, including the case where both values are
     * null.
     */
    private fun isLicensePlateChanged(licensePlate: LicensePlateUsageJson?): Boolean {
        return licensePlate != this.licensePlate
    }

    /**
     * Whitespace-only text counts as blank: "  " trims to "" and gives false.
     */
    private fun isNotBlank(string: String?): Boolean {
        return string != null && string.trim().isNotEmpty()
    }

    /**
     * On success it stores the facility before calling refreshScreen, so that call takes the
     * session branch instead of loading again; progress is hidden on both success and error.
     */
    private class FacilityLookupObserver internal constructor(observerErrorHandler: ObserverErrorHandler, private val presenter: ParkingPayBookingPresenterImpl) : ErrorHandlingSingleObserver<Pair<FacilityUiModel, ParkingLocationDTO>>(observerErrorHandler) {

        override fun onSuccess(data: Pair<FacilityUiModel, ParkingLocationDTO>) {
            presenter.facility = data.first
            val parkingLocation = data.second
            AnalyticsTracker.trackScreen("Ticketkonfiguration", "Parktickets", "Ticketkauf", presenter.facility?.name)
            presenter.view?.showParkingFacility(data.first, parkingLocation.parkingLocationName)
            presenter.view?.showProgress(false)
            presenter.refreshScreen()
        }

        override fun onError(throwable: Throwable) {
            presenter.view?.showProgress(false)
            super.onError(throwable)
        }

    }

    /**
     * An invalid response is only recorded and logged as parkingPay05 with an empty payment type;
     * it is still cached and shown in the web view.
     */
    private class SessionCreateObserver internal constructor(observerErrorHandler: ObserverErrorHandler, private val presenter: ParkingPayBookingPresenterImpl) : ErrorHandlingSingleObserver<ParkingSessionResponse>(observerErrorHandler) {

        override fun onSuccess(response: ParkingSessionResponse) {
            if (!response.isValid()) {
                val appError = ParkingPayAppError(
                        AppErrorCode.parkingPay05,
                        "The server response has empty values", "", response.sessionId
                )
                AnalyticsReporter.recordError(appError)
                Timber.e(appError.exception())
            }
            presenter.sessionResponse = response
            presenter.view?.showWebView(presenter.facilityUuid, response, presenter.receiptUrl)
        }

    }

}
