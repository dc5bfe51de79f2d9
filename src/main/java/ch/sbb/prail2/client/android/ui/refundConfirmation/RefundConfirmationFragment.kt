/*
 * Shows the details of one parking permit refund, filled in by an injected presenter. The
 * presenter is injected in onCreate, the binding is inflated in onCreateView, and onViewCreated
 * sets up the toolbar and then attaches the presenter with the fragment's arguments. The presenter
 * later calls showRefund to write the refund data into the layout. The logo menu item and the
 * toolbar navigation both send the user home through the presenter, and onDestroyView unregisters
 * the presenter from the lifecycle.
 */
package ch.sbb.prail2.client.android.ui.refundConfirmation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitRefund
import ch.sbb.prail2.client.android.databinding.FragmentRefundConfirmationBinding
import ch.sbb.prail2.client.android.ui.base.BaseFragment
import javax.inject.Inject

class RefundConfirmationFragment : BaseFragment(), RefundConfirmationView {

  @Inject
  lateinit var refundConfirmationPresenter: RefundConfirmationPresenter<RefundConfirmationView>
  private lateinit var binding: FragmentRefundConfirmationBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection has to happen here, before onViewCreated uses the lateinit presenter; otherwise
    // the first access would throw.
    component.injectRefundConfirmationFragment(this)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.sbb_logo -> {
        // Returning true marks the item as handled, so super never sees the logo item.
        refundConfirmationPresenter.navigateHome()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentRefundConfirmationBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // setup toolbar and back navigation
    setupToolbar(binding.toolbarBinding.toolbar)
    // Toolbar navigation goes home through the presenter instead of popping the back stack, the
    // same as the logo item.
    binding.toolbarBinding.toolbar.setNavigationOnClickListener { refundConfirmationPresenter.navigateHome() }
    binding.toolbarBinding.titleTextView.text = getString(R.string.refund_confirmation_navigationbar_title)
    // Attaching comes after the toolbar setup so that any showRefund call finds a fully prepared
    // view.
    refundConfirmationPresenter.attach(this, arguments)
  }

  override fun showRefund(parkingPermitRefund: ParkingPermitRefund) {
    val context: Context = binding.root.context
    binding.headerImage.setImageResource(parkingPermitRefund.getLogo(context, false))
    binding.headerTitle.text = parkingPermitRefund.getDisplayName(context)
    binding.validFromValue.text = parkingPermitRefund.validFromFull
    binding.validToValue.text = parkingPermitRefund.validToFull
    binding.durationValue.text = parkingPermitRefund.getDuration(context)
    // The refund amount is shown twice, here as the price and again below as the amount.
    binding.priceValue.text = parkingPermitRefund.getRefundAmountInCHF(context)
    binding.licensePlateValue.text = parkingPermitRefund.licensePlate
    binding.bookingNumberValue.text = parkingPermitRefund.bookingNumber
    binding.paymentMethodIcon.setImageResource(parkingPermitRefund.paymentMethodIcon)
    binding.maskedCardNumber.text = parkingPermitRefund.maskedCardNumber
    binding.amountValue.text = parkingPermitRefund.getRefundAmountInCHF(context)
  }

  override fun onDestroyView() {
    // Removing the presenter before super stops it from getting further events from this
    // fragment's lifecycle once the view is gone.
    lifecycle.removeObserver(refundConfirmationPresenter)
    super.onDestroyView()
  }

  companion object {

    /**
     * Creates new instance of [RefundConfirmationFragment]
     *
     * @param bundle extras for fragment
     * @return new instance of [RefundConfirmationFragment]
     */
    fun newInstance(bundle: Bundle?): RefundConfirmationFragment {
      val fragment = RefundConfirmationFragment()
      // A null bundle leaves arguments null, and that null is what the presenter receives on
      // attach.
      fragment.arguments = bundle
      return fragment
    }
  }
}
