/*
 * Shows the details of a parking permit refund and lets the user trigger the refund, leaving all
 * logic to the injected RefundPresenter while serving as its RefundView. The presenter is injected
 * in onCreate and the binding is created in onCreateView. onViewCreated then sets up the toolbar,
 * attaches the presenter with the fragment arguments and sends button taps to refund(). The
 * presenter calls back through showRefund and the enable and disable methods to fill the fields
 * and switch the button on or off.
 */
package ch.sbb.prail2.client.android.ui.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitRefund
import ch.sbb.prail2.client.android.databinding.FragmentRefundBinding
import ch.sbb.prail2.client.android.ui.base.BaseFragment
import javax.inject.Inject

class RefundFragment : BaseFragment(), RefundView {

    @Inject
    lateinit var refundPresenter: RefundPresenter<RefundView>
    private lateinit var binding: FragmentRefundBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbarBinding.toolbar)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.toolbarBinding.titleTextView.text = getString(R.string.refund_navigationbar_title)
        // The arguments carry the activity extras, including the "BOOKING_UUID" booking id the
        // presenter needs.
        refundPresenter.attach(this, arguments)
        // The presenter disables the button before it sends the request, so quick repeated taps
        // don't start a second refund.
        binding.button.setOnClickListener { v: View?-> refundPresenter.refund() }
    }

    override fun disableRefundButton() {
        binding.button.isEnabled = false
    }

    override fun enableRefundButton() {
        binding.button.isEnabled = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The logo item returns to home through the presenter instead of the default menu
        // handling.
        if (item.itemId == R.id.sbb_logo) {
            refundPresenter.navigateHome()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showRefund(parkingPermitRefund: ParkingPermitRefund) {
        val context = binding.root.context
        binding.facilityName.text = parkingPermitRefund.getDisplayName(context)
        binding.validFromTo.text = parkingPermitRefund.getFullValidDateRange(context)
        binding.licensePlate.text = parkingPermitRefund.licensePlate
        binding.facilityOperatorName.text = parkingPermitRefund.parkingFacilityOperatorName
        binding.facilityTypeImage.setImageResource(parkingPermitRefund.getLogo(context, false))
        binding.paymentMethodIcon.setImageResource(parkingPermitRefund.paymentMethodIcon)
        binding.maskedCardNumber.text = parkingPermitRefund.maskedCardNumber
        binding.amountValue.text = parkingPermitRefund.getRefundAmountInCHF(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected here, before onViewCreated uses the presenter.
        component.injectRefundFragment(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentRefundBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        // Stops the presenter from getting this fragment's lifecycle events once the view, and the
        // binding with it, is gone.
        lifecycle.removeObserver(refundPresenter)
        super.onDestroyView()
    }

    companion object {

        /**
         * The bundle is used as it is, so a null extras bundle leaves the fragment without
         * arguments.
         */
        fun newInstance(extras: Bundle?): RefundFragment {
            val newFragment = RefundFragment()
            newFragment.arguments = extras
            return newFragment
        }
    }
}
