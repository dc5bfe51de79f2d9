/*
 * Runs the parking payment booking screen as a passive view: it forwards user actions to an
 * injected presenter and draws whatever the presenter pushes back. onCreate injects the presenter.
 * onViewCreated then sets up the toolbar, clears leftover dialogs, attaches itself with its
 * arguments and hands over the saved state. Payment method and licence plate choices return
 * through onActivityResult under request codes 200 and 201, and startActivityForResult uses the
 * same codes to pick a slide-up transition. The flow ends when a WebViewFragment is swapped into a
 * container, and the loading indicator is hidden once that transaction commits.
 */
package ch.sbb.prail2.client.android.ui.booking.parkingpay

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional
import ch.datatrans.payment.x
import ch.sbb.esta.mobile.android.design.widget.LoadingIndicator
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingSessionResponse
import ch.sbb.prail2.client.android.data.remote.model.LicencePlate
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethod
import ch.sbb.prail2.client.android.ui.base.BaseFragment
import ch.sbb.prail2.client.android.ui.dialog.BaseDialog
import ch.sbb.prail2.client.android.ui.dialog.DateTimePickerFragment
import ch.sbb.prail2.client.android.ui.dialog.ErrorDialog
import ch.sbb.prail2.client.android.ui.dialog.InfoDialog
import ch.sbb.prail2.client.android.ui.main.Facility
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsActivity
import ch.sbb.prail2.client.android.ui.webview.WebViewFragment
import ch.sbb.prail2.client.android.util.FormatUtils
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import timber.log.Timber

/**
 * Implements ErrorDialogListener so that retry, cancel and OK presses on its error dialogs come
 * back here and are relayed to the presenter with their request code.
 */
class ParkingPayBookingFragmentView : BaseFragment(), ParkingPayBookingView,
    ErrorDialog.ErrorDialogListener {

    @BindView(R.id.etLicencePlate)
    lateinit var etLicencePlate: EditText

    @BindView(R.id.tvFacilityName)
    lateinit var tvFacilityName: TextView

    @BindView(R.id.tbBooking)
    lateinit var tbBooking: Toolbar

    @BindView(R.id.tvToolbarTitle)
    lateinit var tvToolbarTitle: TextView

    @BindView(R.id.webViewContainer)
    lateinit var webViewContainer: View

    @BindView(R.id.tvPaymentMethod)
    lateinit var tvPaymentMethod: TextView

    @BindView(R.id.tvLicencePlateChange)
    lateinit var tvLicencePlateChange: TextView

    @BindView(R.id.loadingIndicator)
    lateinit var loadingIndicator: LoadingIndicator

    @BindView(R.id.tvPaymentMethodChange)
    lateinit var tvPaymentMethodChange: TextView

    @BindView(R.id.pbBooking)
    lateinit var pbBooking: ProgressBar

    @BindView(R.id.inputLayoutPaymentMethod)
    lateinit var paymentMethodInputLayout: TextInputLayout

    @BindView(R.id.errorLayout)
    lateinit var errorLayout: View

    @BindView(R.id.clChanging)
    lateinit var clChanging: LinearLayout

    @Inject
    lateinit var parkingPayBookingPresenter: ParkingPayBookingPresenter

    /**
     * Bound to the looper of the thread that constructs the fragment, so construction must happen
     * on a looper thread or the non-null assertion throws; the posting methods below run their
     * work on that thread.
     */
    private val mainHandler = Handler(Looper.myLooper()!!)

    override val layoutResId: Int
        get() = R.layout.fragment_booking_parking_pay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onViewCreated and onSaveInstanceState, since both use the
        // lateinit presenter and would throw if it were unset.
        component().inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The loading indicator is left visible here and is only hidden by the commit callback in
     * showPaymentWebView.
     */
    override fun showContent() {
        errorLayout.visibility = View.GONE
        webViewContainer.visibility = View.VISIBLE
        loadingIndicator.visibility = View.VISIBLE
    }

    /**
     * Hides both the web view area and the loading indicator so that only the error layout
     * remains.
     */
    override fun showError() {
        errorLayout.visibility = View.VISIBLE
        webViewContainer.visibility = View.GONE
        loadingIndicator.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the logo item is consumed; every other item falls through to the default handling.
        return if (item.itemId == R.id.sbb_logo) {
            parkingPayBookingPresenter.onSbbLogoClick()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * INVISIBLE rather than GONE keeps the changing row's space reserved, so the layout does not
     * jump while the progress bar replaces it; for example, true gives an invisible row and a
     * visible bar.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            clChanging.visibility = View.INVISIBLE
            pbBooking.visibility = View.VISIBLE
        } else {
            clChanging.visibility = View.VISIBLE
            pbBooking.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter adds its own state to the same bundle after the base class has written its
        // part.
        parkingPayBookingPresenter.onSaveInstanceState(outState)
    }

    @SuppressLint("SetTextI18n")
    override fun showFacility(facility: Facility, locationName: String) {
        // For a facility with type "P", zone "A" and name "Nord" at "Bern", this gives "P Bern,
        // <zone label> A" followed by FormatUtils.SEPARATOR and "Nord".
        tvFacilityName.text = ("${facility.type} $locationName, " +
            "${requireContext().getString(R.string.parkingFacility_zone)} ${facility.zone}${FormatUtils.SEPARATOR}${facility.name}")
    }

    override fun showChangingLayout() {
        clChanging.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(tbBooking)
        tbBooking.setNavigationOnClickListener { requireActivity().onBackPressed() }
        tvToolbarTitle.text = getString(R.string.bookingoptions_navigationbar_title)

        // Removes any date-time picker or info dialog still held by the parent fragment manager
        // before the presenter starts driving the screen.
        dismissDialogs()

        // attachView must come first so the presenter holds the view and arguments before
        // onViewCreated acts on the saved state.
        parkingPayBookingPresenter.attachView(this, arguments)
        parkingPayBookingPresenter.onViewCreated(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200: payment method selection, 201: licence plate selection
        if (resultCode == RESULT_OK && requestCode == 200) {
            // If the extra is missing, the presenter is not called and the current selection stays
            // as it was.
            data?.getParcelableExtra<PaymentMethod>("PAYMENT_METHOD")?.let { parkingPayBookingPresenter.onPaymentMethodSelected(it) }
        } else if (resultCode == RESULT_OK && requestCode == 201) {
            data?.getParcelableExtra<LicencePlate>("LICENCE_PLATE")?.let { parkingPayBookingPresenter.onLicencePlateSelected(it) }
        } else {
            // Cancelled results and unknown request codes are only logged.
            Timber.d("Unhandled ResultCode: %s / RequestCode: %s", resultCode, requestCode)
        }
    }

    override fun hideChangingLayout() {
        clChanging.visibility = View.GONE
    }

    /**
     * Posted to the handler's thread; request code 2003 comes back through onPositiveClicked, and
     * passing null leaves the dialog without a second button.
     */
    fun showPaymentInvalidError() {
        mainHandler.post {
            showErrorDialog(
                2003,
                requireContext().getString(R.string.error_payment_invalid),
                requireContext().getString(R.string.general_ok),
                null
            )
        }
    }

    /**
     * Posting defers the hide until the handler's queue reaches it, not immediately.
     */
    fun hideChangingLayoutLater() {
        mainHandler.post {
            hideChangingLayout()
        }
    }

    /**
     * The caller's request code goes to the dialog, so retry and cancel reach the presenter under
     * that same code.
     */
    override fun showThrowableError(throwable: Throwable, requestCode: Int) {
        showErrorDialog(
            requestCode,
            requireContext().getString(R.string.error_default, throwable.localizedMessage),
            requireContext().getString(R.string.general_retry),
            requireContext().getString(R.string.general_cancel)
        )
    }

    @OnClick(R.id.layoutLicencePlateRow)
    fun onLicencePlateChangeClick() {
        parkingPayBookingPresenter.onLicencePlateChangeClick()
    }

    @OnClick(R.id.layoutPaymentMethodRow)
    fun onSelectPaymentMethodClick() {
        openPaymentMethods()
    }

    @Optional
    @OnClick(R.id.tvTicketInfo)
    fun onTicketInfoClick() {
        // Prevents repeated taps from stacking several info dialogs; the presenter is notified
        // only when a new dialog is actually shown.
        if (isDialogShown(InfoDialog.TAG)) return
        parkingPayBookingPresenter.onTicketInfoClick()
        val content = getString(R.string.bookingoptions_ticket_info_content)
        InfoDialog.newInstance(
            R.string.general_ticket,
            content,
            false
        ).show(parentFragmentManager, InfoDialog.TAG)
    }

    private fun isDialogShown(tag: String): Boolean {
        return parentFragmentManager.findFragmentByTag(tag) != null
    }

    private fun dismissDialogs() {
        BaseDialog.dismissIfShown(parentFragmentManager, DateTimePickerFragment.TAG)
        BaseDialog.dismissIfShown(parentFragmentManager, InfoDialog.TAG)
    }

    override fun onPositiveClicked(requestCode: Int) {
        parkingPayBookingPresenter.onPositiveClicked(requestCode)
    }

    override fun onNegativeClicked(requestCode: Int) {
        parkingPayBookingPresenter.onNegativeClicked(requestCode)
    }

    override fun showLicencePlate(licencePlate: String?) {
        // For null or "", the edit label uses its empty variant, and otherwise the regular edit
        // title.
        etLicencePlate.setText(licencePlate)
        if (licencePlate.isNullOrEmpty()) {
            tvLicencePlateChange.text = getString(R.string.bookingoptions_licenseplate_buttonedit_title_empty)
        } else {
            tvLicencePlateChange.text = getString(R.string.bookingoptions_licenseplate_buttonedit_title)
        }
    }

    override fun showPaymentMethod(paymentMethod: PaymentMethod?) {
        // A null method leaves the displayed payment method untouched.
        paymentMethod?: return

        with(paymentMethodInputLayout) {
            // Clears any validation error shown earlier on the payment method field.
            error = null
            isErrorEnabled = false
        }

        // TWINT shows the brand name, while every other brand shows its masked card number
        // formatted by FormatUtils.
        tvPaymentMethod.text = when (paymentMethod.brandIdentifier) {
            x.TWINT.identifier -> x.TWINT.getName()
            else -> FormatUtils.formatCardNumber(paymentMethod.maskedCardNumber, 19, 6)
        }

        tvPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(paymentMethod.iconResId, 0, 0, 0)

        // The empty case reuses the licence plate screen's empty-state label string.
        if (tvPaymentMethod.text.isEmpty()) {
            tvPaymentMethodChange.text = getString(R.string.bookingoptions_licenseplate_buttonedit_title_empty)
        } else {
            tvPaymentMethodChange.text = getString(R.string.bookingoptions_paymentselector_buttonedit_title)
        }
    }

    override fun openPaymentMethods() {
        val intent = Intent(requireContext(), PaymentMethodsActivity::class.java)
        // Opens the list in selectable mode; the chosen method returns through onActivityResult
        // under code 200.
        intent.putExtra("LAUNCH_MODE", "selectable_list")
        startActivityForResult(intent, 200)
    }

    fun postHideChangingLayout() {
        mainHandler.post {
            hideChangingLayout()
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        // Only the two selection screens get the push-up entry animation; other launches keep the
        // default transition.
        if (requestCode == 200 || requestCode == 201) {
            overrideTransition(
                R.anim.push_up_in,
                R.anim.stay
            )
        }
    }

    override fun showPaymentWebView(parkingFacilityId: String, parkingSessionResponse: ParkingSessionResponse, title: String?) {
        // If fragmentManager is null, the whole chain is skipped and the loading indicator stays
        // visible.
        val transaction = fragmentManager?.beginTransaction()
        transaction?.replace(R.id.parking_pay_web_view_fragment_container, WebViewFragment.newInstance(
            parkingFacilityId, parkingSessionResponse.sessionId, parkingSessionResponse.url, title
        ))
        // Runs after the replacement has been executed, so the indicator is hidden only once the
        // web view fragment is in place.
        transaction?.runOnCommit {
            loadingIndicator.visibility = View.GONE
        }
        transaction?.commit()
    }

    companion object {

        /**
         * Tag built from the class's simple name.
         */
        private val TAG: String = ParkingPayBookingFragmentView::class.java.simpleName

        fun createInstance(bundle: Bundle?): ParkingPayBookingFragmentView {
            // The presenter reads these arguments in attachView, so a null bundle is refused at
            // creation rather than later.
            if (bundle == null) throw IllegalStateException("Cannot initialise without bundle.")

            return ParkingPayBookingFragmentView().apply {
                arguments = bundle
            }
        }
    }
}
