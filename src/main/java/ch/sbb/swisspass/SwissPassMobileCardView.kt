/*
 * Shows a customer's photo, name, birthday with gender, and either a QR code or a status text, all
 * fed by the CustomerData LiveData of a view model shared through the context's
 * ViewModelStoreOwner. During construction it styles the views from theme resources, forwards
 * retry clicks to a CardCallback host and starts observing the data, passing each emission to
 * showCustomerData. Between the host's resume and pause it listens for SwissPassMobileManager
 * changes and keeps the screen at maximum brightness. Each manager change blanks the card and
 * requests an immediate update.
 */
package ch.sbb.swisspass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import ch.sbb.spc.databinding.SwissPassMobileCardBinding
import ch.sbb.spc.extensions.applyMaxBrightness
import ch.sbb.spc.extensions.getLifecycleOwner
import ch.sbb.spc.extensions.getThemeResources
import ch.sbb.spc.extensions.restoreBrightness
import ch.sbb.spc.extensions.viewModelStoreOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

/**
 * Kotlin runs property initializers and init blocks top to bottom, so both init blocks must stay
 * below the binding declaration: the second uses it, and adding the observer may call onResume.
 */
class SwissPassMobileCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * ViewModelProvider returns one instance per store and class, so every view created from the
     * same owner shares this view model and its data.
     */
    private val viewModel = ViewModelProvider(context.viewModelStoreOwner).get(CustomerDataViewModel::class.java)

    /**
     * With this as parent and attachToParent true, the inflated layout is added as a child of this
     * FrameLayout.
     */
    private val binding = SwissPassMobileCardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.getLifecycleOwner().lifecycle.addObserver(this)
    }

    /**
     * Displays the customer data and, if available, the QR code.
     * Otherwise the appropriate message is shown.
     */
    private fun showCustomerData(customerData: CustomerData?) {
        // A null emission leaves the current display unchanged.
        if (customerData == null) return

        // Without a photo bitmap, the previously shown drawable stays.
        customerData.customerBitmap?.let { bitmap ->
            val roundDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
            roundDrawable.cornerRadius = resources.getDimension(DimenIds.cornerRadius)
            binding.photo.setImageDrawable(roundDrawable)
        }

        customerData.securityElement?.customer?.let { customer ->
            binding.nameText.text = String.format("%s %s", customer.lastname, customer.firstname)
            binding.birthdayText.text = String.format("%s %s", customer.birthday, customer.gender)
        }

        val manager = SwissPassMobileManager.getInstance()
        // The QR code appears only when the manager is ready, qrBitmap is present and the element
        // has not expired. When the manager is ready but qrBitmap is null, neither the QR code nor
        // the status text changes.
        if (manager.isReadyWith(customerData.securityElement, customerData.virtualCardId)) {
            customerData.qrBitmap?.let { bitmap ->
                if (manager.isSecurityElementExpired(customerData.securityElement)) {
                    // An expired element shows the hint, not a login prompt, while the refresh is
                    // queued.
                    updateStatus(requiresLogin = false, showHint = true)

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
            updateStatus(requiresLogin = false, showHint = true)
        }

        LOGGER.info("show front customer data")
    }

    /**
     * Always hides the QR code first. requiresLogin takes precedence over showHint, and with both
     * false neither the QR code nor the status text stays visible.
     */
    private fun updateStatus(requiresLogin: Boolean, showHint: Boolean) = with(binding) {
        qrImage.isVisible = false
        statusText.isVisible = true

        if (requiresLogin) {
            // The login request reaches the host only if the context implements CardCallback.
            statusText.setText(ResourceIds.errorText)
            (context as? CardCallback)?.onLoginRequired()
        } else if (showHint) {
            statusText.setText(ResourceIds.hintText)
        } else {
            statusText.isVisible = false
        }
    }

    /**
     * Runs from the manager's change listener. It asks for an immediate update, then blanks every
     * field until the observer delivers new data.
     */
    private fun showLoading() {
        viewModel.immediateSwissPassUpdate(true)
        // The view changes are dispatched to the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            binding.qrImage.isVisible = true
            binding.statusText.isVisible = false
            binding.qrImage.setImageBitmap(null)
            binding.photo.setImageDrawable(null)
            binding.nameText.text = ""
            binding.birthdayText.text = ""
        }
    }

    init {
        context.getThemeResources().apply {
            this@SwissPassMobileCardView.binding.container.setBackgroundColor(accentColor)
            this@SwissPassMobileCardView.binding.statusText.setBackgroundColor(accentColor)
            this@SwissPassMobileCardView.binding.statusText.apply { setTextColor(textColor) }
            this@SwissPassMobileCardView.binding.titleText.apply {
                setTypeface(fontBold)
            }
            this@SwissPassMobileCardView.binding.subtitleText.apply { typeface = fontRegular }
            this@SwissPassMobileCardView.binding.nameText.apply { typeface = fontRegular }
            this@SwissPassMobileCardView.binding.birthdayText.apply { typeface = fontRegular }
        }

        this.binding.retryButton.setOnClickListener { view ->
            (context as? CardCallback)?.onRetry()
        }

        // Bound to the host's lifecycle, so data is delivered only while the host is at least
        // started, and the observer is removed when the host is destroyed.
        viewModel.getCustomerData().observe(context.getLifecycleOwner()) { customerData ->
            showCustomerData(customerData)
        }
    }

    /**
     * Registers the change listener and maximizes the brightness on resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(): Unit = with(SwissPassMobileManager.getInstance()) {
        // onPause clears this listener, so manager changes blank this card only between resume and
        // pause.
        setOnChangeListener { this@SwissPassMobileCardView.showLoading() }

        viewModel.immediateSwissPassUpdate(immediate = false)

        val displayMetrics = this@SwissPassMobileCardView.context.resources.displayMetrics
        // Narrow screens get a fixed container height of 172 dp converted to pixels, for example
        // 344 px at density 2.0. Wider screens keep the layout height.
        if (displayMetrics.widthPixels < 640) {
            binding.container.layoutParams.height = (displayMetrics.density * 172).toInt()
        }
        this@SwissPassMobileCardView.context.applyMaxBrightness()
    }

    /**
     * Removes the change listener and restores the brightness on pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        SwissPassMobileManager.getInstance().setOnChangeListener(null)
        context.restoreBrightness()
    }

    internal companion object {
        private val LOGGER = LoggerFactory.getLogger(SwissPassMobileCardView::class.java)
    }
}
