/*
 * Runs the parking-pay booking screen. It inflates the layout, wires the toolbar and click
 * handlers, and leaves every decision to the injected presenter. The presenter calls back through
 * the ParkingPayBookingView methods to fill in the facility, license plate and payment method, to
 * switch between progress, content and error, and to embed the payment web view. The presenter
 * must be injected in onCreate before onViewCreated attaches it, and attach runs before
 * restoreState. Activity results with request codes 200 and 201 go to the presenter, and the web
 * view callbacks are posted through the main handler before they reach views or the presenter.
 */
package ch.sbb.prail2.client.android.ui.booking.parkingpay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import ch.datatrans.payment.PaymentMethodType
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingSessionResponse
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson
import ch.sbb.prail2.client.android.databinding.BookingParkingPayBinding
import ch.sbb.prail2.client.android.ui.base.BaseFragment
import ch.sbb.prail2.client.android.ui.dialog.BaseDialogFragment
import ch.sbb.prail2.client.android.ui.dialog.DateTimePickerDialog
import ch.sbb.prail2.client.android.ui.dialog.IconMessageDialog
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsActivity
import ch.sbb.prail2.client.android.ui.webview.ParkingPayWebViewFragment
import ch.sbb.prail2.client.android.util.MaskingUtils
import javax.inject.Inject
import timber.log.Timber

class ParkingPayBookingFragment : BaseFragment(), ParkingPayBookingView,
    ParkingPayWebViewFragment.ParkingPayListener, ParkingPayWebViewFragment.ParkingPayErrorListener {

    @Inject
    lateinit var parkingPayBookingPresenter: ParkingPayBookingPresenter

    private lateinit var binding: BookingParkingPayBinding

    /**
     * Bound to the looper of the thread that constructs the fragment. On a thread without a
     * looper, myLooper() returns null and construction fails with a NullPointerException.
     */
    private val mainHandler = Handler(Looper.myLooper()!!)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen here, because onViewCreated uses the lateinit presenter; an
        // earlier access throws UninitializedPropertyAccessException.
        getComponent().injectParkingPayView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager inserts the returned root itself.
        binding = BookingParkingPayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.bookingToolbar)
        binding.bookingToolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.bookingToolbarTitle.text = getString(R.string.bookingoptions_navigationbar_title)

        // Removes date-time picker and icon-message dialogs still held by the parent fragment
        // manager, for example after recreation, before the presenter attaches and may open new
        // ones.
        dismissDialogs()

        // The arguments are the bundle set by newInstance, so they are non-null when the fragment
        // is created that way.
        parkingPayBookingPresenter.attach(this, arguments)

        // Runs after attach so restored values reach an attached presenter; savedInstanceState is
        // null on a first start.
        parkingPayBookingPresenter.restoreState(savedInstanceState)

        // The license plate field acts as a button, so both it and the change label route to
        // onChangeRequested.
        binding.bookingLicensePlateChangeTextView.setOnClickListener { parkingPayBookingPresenter.onChangeRequested() }
        binding.bookingLicensePlateEditText.setOnClickListener { parkingPayBookingPresenter.onChangeRequested() }
        binding.bookingPaymentMethodChangeTextView.setOnClickListener { openPaymentMethods() }
        binding.bookingPaymentMethodTextView.setOnClickListener { openPaymentMethods() }
    }

    /**
     * Uses the same parent fragment manager that showWebView uses for its transaction.
     */
    private fun dismissDialogs() {
        BaseDialogFragment.removeFragment(getParentFragmentManager(), DateTimePickerDialog.TAG)
        BaseDialogFragment.removeFragment(getParentFragmentManager(), IconMessageDialog.TAG)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the logo item is consumed here; every other item falls through to super.
        return if (item.itemId == R.id.sbb_logo) {
            parkingPayBookingPresenter.navigateHome()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter state is written after super and read back by restoreState in onViewCreated.
        parkingPayBookingPresenter.saveState(outState)
    }

    override fun setLicensePlateText(licensePlate: String?) {
        binding.bookingLicensePlateEditText.setText(licensePlate)

        // Null and empty plates both show the empty-state title on the change label.
        if (licensePlate.isNullOrEmpty()) {
            binding.bookingLicensePlateChangeTextView.text =
                getString(R.string.bookingoptions_licenseplate_buttonedit_title_empty)
        } else {
            binding.bookingLicensePlateChangeTextView.text =
                getString(R.string.bookingoptions_licenseplate_buttonedit_title)
        }
    }

    override fun showWebView(parkingFacilityId: String, response: ParkingSessionResponse, receiptUrl: String?) {
        // Replaces whatever web view fragment is in the container, so repeated calls never stack
        // fragments. The commit is asynchronous, and liNormalRed is hidden only once the
        // transaction has actually run. commit() throws IllegalStateException if the host's state
        // has already been saved.
        parentFragmentManager
            .beginTransaction()
            .replace(
                R.id.parking_pay_web_view_fragment_container,
                ParkingPayWebViewFragment.create(
                    parkingFacilityId,
                    response.sessionId,
                    response.url,
                    receiptUrl
                )
            )
            .runOnCommit { binding.liNormalRed.visibility = View.GONE }
            .commit()
    }

    override fun hideBookingChangingLayout() {
        binding.bookingChangingLayout.visibility = View.GONE
    }

    override fun showBookingChangingLayout() {
        binding.bookingChangingLayout.visibility = View.VISIBLE
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            // INVISIBLE keeps the booking layout's space while the spinner shows, so the screen
            // does not jump. Hiding the progress bar uses GONE instead.
            binding.bookingChangingLayout.visibility = View.INVISIBLE
            binding.bookingProgressBar.visibility = View.VISIBLE
        } else {
            binding.bookingChangingLayout.visibility = View.VISIBLE
            binding.bookingProgressBar.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showParkingFacility(facility: FacilityUiModel, locationName: String) {
        // Built as postCode, space, locationName, comma, the localized zone label, zoneNumber,
        // MaskingUtils.SEPARATOR, then the facility name. For example, postCode "3000" and
        // zoneNumber 2 give "3000 Bern, <zone label> 2" followed by the separator and the name.
        binding.bookingFacilityNameTextView.text =
            facility.postCode + " " + locationName + ", " + requireContext().getString(R.string.parkingFacility_zone) + " " + facility.zoneNumber + MaskingUtils.SEPARATOR + facility.name
    }

    override fun onTransactionTerminated() {
        // Terminated and completed transactions both end by hiding the editable booking options.
        mainHandler.post { hideBookingChangingLayout() }
    }

    override fun onTransactionCompleted() {
        mainHandler.post { hideBookingChangingLayout() }
    }

    override fun onTransactionFailed() {
        // A failed transaction is not shown here; the presenter reloads instead.
        mainHandler.post { parkingPayBookingPresenter.refresh() }
    }

    override fun onNetworkUnavailable() {
        mainHandler.post { parkingPayBookingPresenter.onNetworkUnavailable() }
    }

    override fun onError4(message: String) {
        mainHandler.post { parkingPayBookingPresenter.onError4(message) }
    }

    override fun startActivityForResult2(intent: Intent, requestCode: Int) {
        super.startActivityForResult2(intent, requestCode)

        // 200: payment method selection, 201: license plate selection
        if (requestCode == 200 || requestCode == 201) {
            overridePendingTransition2(R.anim.push_up_in, R.anim.stay)
        }
    }

    override fun setPaymentMethod(paymentMethod: PaymentMethodJson?) {
        // Clears any earlier validation error before the new value is shown.
        binding.bookingPaymentMethodInputLayout.error = null
        binding.bookingPaymentMethodInputLayout.isErrorEnabled = false

        binding.bookingPaymentMethodTextView.apply {
            if (paymentMethod != null) {
                // TWINT is shown by its enum name; any other type shows the masked card number
                // reformatted with the arguments 19 and 6.
                setText(
                    if (paymentMethod.type == PaymentMethodType.TWINT.identifier) PaymentMethodType.TWINT.name else MaskingUtils.maskCardNumber(
                        paymentMethod.maskedCardNumber, 19, 6
                    ))
                setCompoundDrawablesWithIntrinsicBounds(paymentMethod.smallLogoDrawable, 0, 0, 0)
            } else {
                setText("")
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

        // The label is chosen from the text that was actually set, so a null method, or a card
        // whose masked number comes out empty, gets the empty-state title.
        binding.bookingPaymentMethodChangeTextView.text = if (binding.bookingPaymentMethodTextView.text.isNullOrEmpty()) {
            getString(R.string.bookingoptions_licenseplate_buttonedit_title_empty)
        } else {
            getString(R.string.bookingoptions_paymentselector_buttonedit_title)
        }
    }

    override fun openPaymentMethods() {
        val intent = Intent(activity, PaymentMethodsActivity::class.java)
        // The extra requests the selectable list, whose result comes back in onActivityResult
        // under request code 200.
        intent.putExtra("LAUNCH_MODE", "selectable_list")
        startActivityForResult2(intent, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // Only RESULT_OK with code 200 or 201 reaches the presenter. The parcelable may still
            // be null if data is null or the extra is missing. Cancellations and other codes are
            // only logged.
            resultCode == Activity.RESULT_OK && requestCode == 200 -> {
                parkingPayBookingPresenter.onPaymentMethodSelected(data?.getParcelableExtra("PAYMENT_METHOD"))
            }
            resultCode == Activity.RESULT_OK && requestCode == 201 -> {
                parkingPayBookingPresenter.onLicensePlateSelected(data?.getParcelableExtra("LICENSE_PLATE"))
            }
            else -> Timber.d("Unhandled ResultCode: %s / RequestCode: %s", resultCode, requestCode)
        }
    }

    override fun showContent() {
        // showContent and showError toggle the same three views in opposite directions.
        binding.errorLayout.visibility = View.GONE
        binding.parkingPayWebViewFragmentContainer.visibility = View.VISIBLE
        binding.liNormalRed.visibility = View.VISIBLE
    }

    override fun showError() {
        binding.errorLayout.visibility = View.VISIBLE
        binding.parkingPayWebViewFragmentContainer.visibility = View.GONE
        binding.liNormalRed.visibility = View.GONE
    }

    companion object {
        private val TAG = ParkingPayBookingFragment::class.java.simpleName

        fun newInstance(bundle: Bundle?): ParkingPayBookingFragment {
            // Enforces the precondition that attach in onViewCreated always receives arguments.
            if (bundle == null) throw IllegalStateException("Cannot initialise without bundle.")

            return ParkingPayBookingFragment().apply {
                arguments = bundle
            }
        }
    }
}
