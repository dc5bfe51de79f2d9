/*
 * Shows the front of a card: photo, separate last and first names, birthday with gender, card and
 * customer numbers, and either a QR code or a status text. It holds no view model or lifecycle
 * observer, so its content changes only when a caller passes data to showCustomerData. After each
 * non-null update, the optional parent listener receives the data's isSwissPassAvailable flag.
 */
package ch.sbb.swisspass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.isVisible
import ch.sbb.spc.databinding.SwissPassMobileFrontBinding
import ch.sbb.spc.extensions.getThemeResources
import org.slf4j.LoggerFactory

class SwissPassMobileFrontView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by the owner. While it is null, availability is not reported.
     */
    internal var parent: ToggleListener? = null

    /**
     * Attached as a child of this FrameLayout at construction.
     */
    private val binding = SwissPassMobileFrontBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Displays the customer data and, if available, the QR code.
     * Otherwise the appropriate message is shown.
     */
    fun showCustomerData(customerData: CustomerData?) {
        // Null input changes nothing and does not notify parent.
        if (customerData == null) return

        customerData.customerBitmap?.let { bitmap ->
            val roundDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
            roundDrawable.cornerRadius = resources.getDimension(DimenIds.cornerRadius)
            binding.photoImage.setImageDrawable(roundDrawable)
        }

        customerData.securityElement?.customer?.let { customer ->
            binding.lastnameText.text = customer.lastname
            binding.firstnameText.text = customer.firstname
            binding.birthdayText.text = String.format("%s %s", customer.birthday, customer.gender)
            binding.cardNumberText.text = customer.baseCardNumber
            binding.customerNumberText.text = customer.customerNumber
        }

        val manager = SwissPassMobileManager.getInstance()
        // Ready with a qrBitmap but an expired element shows the hint. Ready without a qrBitmap
        // leaves the QR code and status text as they were.
        if (manager.isReadyWith(customerData.securityElement, customerData.virtualCardId)) {
            customerData.qrBitmap?.let { bitmap ->
                if (manager.isSecurityElementExpired(customerData.securityElement)) {
                    // The arguments are (showHint = true, requiresLogin = false), so the hint text
                    // shows and no login callback fires.
                    updateStatus(true, false)

                    // Refresh the security element
                    SwissPassMobileUpdateScheduler.enqueueUpdateNow(SwissPassMobileManager2.settings, enqueueWorkers = false)
                } else {
                    // Show the QR code
                    binding.statusText.isVisible = false
                    binding.qrImage.isVisible = true
                    binding.qrImage.setImageBitmap(bitmap)
                }
            }
        } else {
            // The arguments are (showHint = false, requiresLogin = true), so the error text shows
            // and a CardCallback host is asked to log in.
            updateStatus(false, true)
        }
        // Reached on every non-null path, including the ready case without a qrBitmap.
        parent?.onToggle(customerData.isSwissPassAvailable)

        LOGGER.info("show front customer data")
    }

    /**
     * Takes showHint before requiresLogin. requiresLogin wins when both are true, and when both
     * are false the status text is hidden as well as the QR code.
     */
    private fun updateStatus(showHint: Boolean, requiresLogin: Boolean) = with(binding) {
        qrImage.isVisible = false
        statusText.isVisible = true

        if (requiresLogin) {
            statusText.setText(ResourceIds.errorText)
            (context as? CardCallback)?.onLoginRequired()
        } else if (showHint) {
            statusText.setText(ResourceIds.hintText)
        } else {
            statusText.isVisible = false
        }
    }

    /**
     * Must follow the binding declaration, because initializers run top to bottom and this block
     * reads binding.
     */
    init {
        context.getThemeResources().apply {
            this@SwissPassMobileFrontView.binding.container.setBackgroundColor(accentColor)
            this@SwissPassMobileFrontView.binding.firstnameText.setTextColor(textColor)
            this@SwissPassMobileFrontView.binding.lastnameText.setTextColor(textColor)
            this@SwissPassMobileFrontView.binding.birthdayText.setTextColor(textColor)
            this@SwissPassMobileFrontView.binding.cardNumberText.setTextColor(textColor)
            this@SwissPassMobileFrontView.binding.customerNumberText.setTextColor(textColor)
            this@SwissPassMobileFrontView.binding.firstnameText.typeface = fontBold
            this@SwissPassMobileFrontView.binding.lastnameText.typeface = fontBold
            this@SwissPassMobileFrontView.binding.statusText.apply { typeface = fontBold }
            this@SwissPassMobileFrontView.binding.customerNumberText.typeface = fontRegular
            this@SwissPassMobileFrontView.binding.cardNumberText.typeface = fontRegular
            this@SwissPassMobileFrontView.binding.birthdayText.typeface = fontRegular
        }
    }

    internal companion object {
        private val LOGGER = LoggerFactory.getLogger(SwissPassMobileFrontView::class.java)
    }
}
