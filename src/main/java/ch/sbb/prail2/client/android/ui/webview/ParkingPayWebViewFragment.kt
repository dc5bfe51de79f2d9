/*
 * Hosts a web payment session in a WebView and turns the page's JavaScript callbacks into calls on
 * the host BookingActivity. onCreate reads the arguments and passes them, with the injected
 * repositories, into a JavaScript bridge that onViewCreated registers as "android"; onResume loads
 * the session URL. Each bridge call first checks that the current page, tracked by the WebView
 * client's page-started hook, has the session URL's scheme, host and port. Success saves the
 * session before reporting completion, while termination reports and then fetches the booking to
 * reveal receipt buttons.
 */
package ch.sbb.prail2.client.android.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.AnalyticsReporter
import ch.sbb.prail2.client.android.data.ParkingPaySessionRepository
import ch.sbb.prail2.client.android.data.ParkingRepository
import ch.sbb.prail2.client.android.data.model.AppErrorCode
import ch.sbb.prail2.client.android.data.model.ParkingPayAppError
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository
import ch.sbb.prail2.client.android.databinding.FragmentParkingPayWebviewBinding
import ch.sbb.prail2.client.android.ui.base.BaseActivity
import ch.sbb.prail2.client.android.ui.base.ErrorHandlingSingleObserver
import ch.sbb.prail2.client.android.ui.booking.BookingActivity
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog
import ch.sbb.prail2.client.android.util.ErrorAction
import ch.sbb.prail2.client.android.util.ErrorHandler
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class ParkingPayWebViewFragment : Fragment() {

    /**
     * Set from the arguments, or later from a fetched booking. While it is null the receipt views
     * are left as the layout defines them.
     */
    private var receiptUrl: String? = null
    private lateinit var binding: FragmentParkingPayWebviewBinding
    /**
     * Both listeners are set only when the host is a BookingActivity, so under any other host they
     * stay null and the callbacks to them are skipped.
     */
    private var listener: ParkingPayListener? = null
    private var errorListener: ParkingPayErrorListener? = null
    private lateinit var parkingpayTransactionJavascriptInterface: ParkingPayJavascriptInterface

    @set:Inject
    lateinit var sessionDataManager: ParkingPaySessionRepository

    @set:Inject
    lateinit var dataManager: ParkingRepository

    @set:Inject
    lateinit var selectedLicensePlateRepository: SelectedLicensePlateRepository

    private lateinit var sessionUrl: String
    private lateinit var parkingFacilityId: String
    private lateinit var sessionId: String

    private val screenName = ParkingPayWebViewFragment::class.java.simpleName

    /**
     * Starts as true so the loading bar shows before the first page has started; the WebView
     * client flips it as pages start and finish.
     */
    private val loading = MutableLiveData<Boolean>(true)

    /**
     * Shared with the bridge, which adds its save subscriptions here so onStop can drop them.
     */
    private val saveSessionDisposable = CompositeDisposable()

    /**
     * Runs from onViewCreated, after onCreate has built the bridge, so the page-started hook and
     * addJavascriptInterface both see an initialized instance. errorListener is read here, so the
     * client keeps whatever onAttach stored.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView() {
        binding.webview.webViewClient = ParkingPayWebViewClient(loading, errorListener).apply {
            // Records each new page URL before its scripts run, so the origin check in the bridge
            // compares against the page that is actually calling.
            pageStartedListener = { url -> parkingpayTransactionJavascriptInterface.currentPageUrl = url }
        }
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.builtInZoomControls = false
        binding.webview.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webview.addJavascriptInterface(parkingpayTransactionJavascriptInterface, "android")
    }

    /**
     * Called from onStart and again after a booking lookup finds a receipt URL. Nothing here hides
     * the views, so once shown they stay visible for this view.
     */
    private fun showReceiptButtons() {
        listOf(binding.pdfIconImageView, binding.displayReceiptTextView).forEach {
            // Read into a local so the click lambda keeps the URL that was current at this call.
            val currentReceiptUrl = receiptUrl
            if (currentReceiptUrl != null) {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    openReceiptUrl(currentReceiptUrl, this, it)
                }
            }
        }
    }

    /**
     * resolveActivity returns null when no installed app can handle ACTION_VIEW for the URL; a
     * short toast then replaces the launch.
     */
    private fun openReceiptUrl(receiptUrl: String, receiptParkingPayViewFragment: ParkingPayWebViewFragment, view: View) {
        val receiptIntent = Intent(Intent.ACTION_VIEW, Uri.parse(receiptUrl))
        if (receiptIntent.resolveActivity(receiptParkingPayViewFragment.requireContext().packageManager) != null) {
            receiptParkingPayViewFragment.startActivity(receiptIntent)
        } else {
            Toast.makeText(receiptParkingPayViewFragment.requireContext(), R.string.error_no_browser, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The URL is null only before the first load, so returning to the fragment keeps the page
        // and the session state it holds instead of restarting the session.
        if (binding.webview.url == null) {
            binding.webview.loadUrl(sessionUrl)
        }
    }

    override fun onStart() {
        super.onStart()
        // Opened here and closed in onStop, so each start/stop pair brackets the repository's use
        // by the bridge's saves.
        sessionDataManager.openRealm()
        showReceiptButtons()
    }

    override fun onStop() {
        // Pending saves are dropped before closeRealm. The container stays usable, so a save
        // started after this still runs.
        saveSessionDisposable.clear()
        sessionDataManager.closeRealm()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        loading.observe(viewLifecycleOwner) {
            binding.liNormalRed.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * onAttach runs before onCreate, so the bridge built in onCreate receives the listener stored
     * here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BookingActivity) {
            listener = context
            errorListener = context
        }
    }

    /**
     * Injection has to come first, because the bridge constructor takes sessionDataManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as BaseActivity).component.injectWebViewFragment(this)
        // A missing argument becomes an empty string for the three required keys, while the
        // receipt URL stays null.
        sessionUrl = arguments?.getString("SESSION_URL_ARG") ?: ""
        sessionId = arguments?.getString("SESSION_ID_ARG") ?: ""
        parkingFacilityId = arguments?.getString("FACILITY_UUID") ?: ""
        receiptUrl = arguments?.getString("RECEIPT_URL")
        parkingpayTransactionJavascriptInterface =
            ParkingPayJavascriptInterface(
                screenName,
                sessionDataManager,
                parkingFacilityId,
                sessionId,
                sessionUrl,
                saveSessionDisposable,
                listener,
                ParkingPayTerminationHandler(this)
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentParkingPayWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        listener = null
        errorListener = null
        super.onDetach()
    }

    interface ParkingPayListener {
        fun onTransactionCompleted()
        fun onTransactionTerminated()
        fun onTransactionFailed()
    }

    interface ParkingPayErrorListener {
        fun onError4(errorMessage: String)
        fun onNetworkUnavailable()
    }

    interface TransactionTerminationListener {
        fun onTerminate()
    }

    /**
     * Holds only values fixed at construction, plus the URL of the current page. It keeps the
     * listener it was given, not the fragment's field, so clearing the field in onDetach does not
     * reach it.
     */
    class ParkingPayJavascriptInterface(
        private val screen: String,
        private val sessionDataManager: ParkingPaySessionRepository,
        private val parkingFacilityId: String,
        private val sessionId: String,
        private val sessionUrl: String,
        private val saveSessionDisposable: CompositeDisposable,
        private val listener: ParkingPayListener?,
        private val transactionTerminationListener: TransactionTerminationListener
    ) {
        @Volatile
        var currentPageUrl: String? = null

        /**
         * Returns false when no page has started yet or the session URL has no host. Ports are
         * compared as Uri reports them: a page with an explicit port 443 does not match a session
         * URL without a port, since getPort gives -1 when none is written.
         */
        private fun isFromSessionOrigin(): Boolean {
            val pageUrl = currentPageUrl ?: return false
            val session = Uri.parse(sessionUrl)
            val page = Uri.parse(pageUrl)
            val sessionHost = session.host ?: return false
            return page.scheme.equals(session.scheme, ignoreCase = true) &&
                sessionHost.equals(page.host, ignoreCase = true) &&
                page.port == session.port
        }

        @JavascriptInterface
        fun parkingpayTransactionError() {
            Timber.d("parkingpayTransactionError")
            if (!isFromSessionOrigin()) return
            listener?.onTransactionFailed()
        }

        @JavascriptInterface
        fun parkingpayTransactionSuccess() {
            Timber.d("parkingpayTransactionSuccess")
            if (!isFromSessionOrigin()) return
            // Completion is reported whether the save succeeds or fails; a failure is only logged,
            // so the booking flow still moves on.
            saveSessionDisposable.add(
                sessionDataManager
                    .saveSession(parkingFacilityId, sessionId, sessionUrl, screen)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ notifyBookingDone() }, { error ->
                        Timber.e(error)
                        notifyBookingDone()
                    })
            )
        }

        private fun notifyBookingDone() {
            listener?.onTransactionCompleted()
        }

        @JavascriptInterface
        fun parkingpayTransactionTermination() {
            Timber.d("parkingpayTransactionTermination")
            // The listener is told first; the handler then asks for the booking so a receipt can
            // be shown.
            if (!isFromSessionOrigin()) return
            listener?.onTransactionTerminated()
            transactionTerminationListener.onTerminate()
        }
    }

    /**
     * Keeps a reference to the fragment and reads its injected dataManager and its sessionId on
     * each call, so it needs the fragment past onCreate.
     */
    class ParkingPayTerminationHandler(private val fragment: ParkingPayWebViewFragment) : TransactionTerminationListener {
        override fun onTerminate() {
            // The error callback holds this handler so a retry from the error dialog can run
            // onTerminate again.
            val errorCallback = ParkingPayErrorCallback(this, fragment)
            fragment.dataManager.getBooking(
                fragment.sessionId,
                BookingCallback(errorCallback, fragment)
            )
        }

        class ParkingPayErrorCallback(private val handler: ParkingPayTerminationHandler, private val fragment: ParkingPayWebViewFragment) :
            ErrorHandler {
            override val request: String
                get() = "Get booking on parking pay web view screen"
            override val context: Context
                get() = fragment.requireContext()
            override val callback: ActionDialog.ActionListener
                get() = ActionDialog.ActionListener { buttonAction -> handleButtonAction(handler, buttonAction) }
            /**
             * Uses the visible print of the selected plate, or "-" when no plate is selected.
             */
            override val feedbackPrefilledData: FeedbackPrefilledData
                get() = FeedbackPrefilledData(
                    FeedbackPrefilledData.FeedbackCategory.TICKETING,
                    fragment.selectedLicensePlateRepository.getSelectedLicensePlate()?.visiblePrint ?: "-"
                )

            private fun handleButtonAction(terminationHandler: ParkingPayTerminationHandler, buttonAction: ErrorAction) {
                // Only RETRY leads to a new booking lookup; every other action ends the flow.
                if (buttonAction === ErrorAction.RETRY) {
                    terminationHandler.onTerminate()
                }
            }

            /**
             * Any exception, for example from parentFragmentManager once the fragment is no longer
             * attached, is swallowed so that an error arriving late does not crash.
             */
            override fun showErrorDialog(errorDialog: ActionDialog) {
                try {
                    // Runs queued transactions first, so a dialog shown just before is visible to
                    // the tag lookup below.
                    fragment.parentFragmentManager.executePendingTransactions()
                    // A dialog is shown only when findFragmentByTag returns null for its name, so
                    // repeated errors do not stack copies.
                    if (fragment.parentFragmentManager.findFragmentByTag(errorDialog.dialogName) == null) {
                        errorDialog.show(fragment.parentFragmentManager, errorDialog.dialogName)
                    }
                } catch (e: Exception) {
                    // Do not do anything
                }
            }

            /**
             * Shows the login dialog at most once per tag, with the same flush-then-look-up order
             * as showErrorDialog.
             */
            override fun reload() {
                try {
                    fragment.parentFragmentManager.executePendingTransactions()
                    if (fragment.parentFragmentManager.findFragmentByTag(LoginDialog.TAG) == null) {
                        LoginDialog.newInstance().show(fragment.parentFragmentManager, LoginDialog.TAG)
                    }
                } catch (e: Exception) {
                    // Do not do anything
                }
            }
        }

        class BookingCallback(errorCallback: ErrorHandler, private val fragment: ParkingPayWebViewFragment) :
            ErrorHandlingSingleObserver<BookingUiModel>(errorCallback) {
            override fun onSuccess(bookingUiModel: BookingUiModel) {
                // Three cases: a receipt URL is stored and shown; no URL on a verified payment is
                // recorded as a parkingPay04 error; no URL on an unverified payment does nothing.
                if (bookingUiModel.receiptUrl != null) {
                    fragment.receiptUrl = bookingUiModel.receiptUrl
                    fragment.showReceiptButtons()
                } else if (bookingUiModel.paymentVerified) {
                    val parkingPayAppError = ParkingPayAppError(
                        AppErrorCode.parkingPay04,
                        "Receipt url is null",
                        "",
                        fragment.sessionId
                    )
                    AnalyticsReporter.recordError(parkingPayAppError)
                    Timber.e(parkingPayAppError.exception())
                }
            }
        }
    }

    private class ParkingPayWebViewClient(
        private val loading: MutableLiveData<Boolean>,
        private val errorListener: ParkingPayErrorListener?
    ) : WebViewClient() {

        /**
         * Set by setupWebView to copy each started URL into the bridge.
         */
        var pageStartedListener: ((String?) -> Unit)? = null

        /**
         * Counts the device as offline only when there is no active network; a network that exists
         * but cannot reach the server counts as online.
         */
        fun isOffline(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo == null
        }

        override fun onPageFinished(view: WebView, url: String) {
            // postValue applies on the main thread, where the observer in onViewCreated hides the
            // loading bar.
            loading.postValue(false)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            pageStartedListener?.invoke(url)
            loading.postValue(true)
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            Timber.d("Error during loading page: %s", description)
            // The error listener has to be the host activity, which is also a Context; after the
            // cast the compiler treats errorListener as non-null for the calls below.
            if (isOffline(errorListener as Context)) {
                errorListener.onNetworkUnavailable()
            } else {
                // Failures while loading the favicon are not reported
                if (failingUrl == null || !failingUrl.contains("favicon.ico")) {
                    // The message joins code, description and failing URL with spaces.
                    errorListener.onError4("$errorCode $description $failingUrl")
                }
            }
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        /**
         * Covers HTTP error responses for any resource of the page, not only the main document.
         */
        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            Timber.d("Received http error code: %s, description: %s", errorResponse?.statusCode, errorResponse?.reasonPhrase)
            if (isOffline(errorListener as Context)) {
                errorListener.onNetworkUnavailable()
            } else {
                // Here the favicon is matched by the last path segment, so only a URL whose final
                // segment is exactly favicon.ico is skipped.
                if (request?.url?.lastPathSegment != "favicon.ico") {
                    // For instance, a 404 on a GET becomes the status code, reason phrase, method
                    // and URL joined by spaces.
                    errorListener.onError4("${errorResponse?.statusCode} ${errorResponse?.reasonPhrase} ${request?.method} ${request?.url}")
                }
            }
            super.onReceivedHttpError(view, request, errorResponse)
        }

        /**
         * Shows the loading bar and returns the default, so the WebView itself keeps handling the
         * navigation.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            loading.postValue(true)
            return super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * Same offline and favicon handling as the HTTP error case, applied to failures reported
         * with a WebResourceError.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            Timber.d("Error during loading page: %s", error?.description)
            if (isOffline(errorListener as Context)) {
                errorListener.onNetworkUnavailable()
            } else {
                if (request?.url?.lastPathSegment != "favicon.ico") {
                    errorListener.onError4("${error?.errorCode} ${error?.description} ${request?.method} ${request?.url}")
                }
            }
            super.onReceivedError(view, request, error)
        }
    }

    /**
     * These keys must match the ones read back in onCreate.
     */
    companion object Factory {

        /**
         * Only the receipt URL may be null; a null value is stored under its key and read back as
         * null in onCreate.
         */
        fun create(parkingFacilityId: String, sessionId: String, sessionUrl: String, receiptUrl: String?): ParkingPayWebViewFragment {
            val fragmentParkingPayWebView = ParkingPayWebViewFragment()
            val bundle = Bundle()
            bundle.putString("FACILITY_UUID", parkingFacilityId)
            bundle.putString("SESSION_ID_ARG", sessionId)
            bundle.putString("SESSION_URL_ARG", sessionUrl)
            bundle.putString("RECEIPT_URL", receiptUrl)
            fragmentParkingPayWebView.arguments = bundle
            return fragmentParkingPayWebView
        }
    }
}
