/*
 * Shows a dialog that runs fingerprint authentication and reports the outcome, tagged with the
 * caller's request id, to a FingerprintListener. onCreate reads the request id and info text from
 * the fragment arguments. onViewCreated applies the theme colours and builds a
 * FingerprintAuthHandler, which listens between onResume and onPause. The fragment is passed to
 * that handler as its FingerprintListener2: the stopListening override reports success and onError
 * reports an error. The isListening flag records whether an outcome was already reported, so a
 * dismissal counts as a cancellation only if nothing was reported before. setFingerprintListener
 * must be called before any outcome arrives, because the listener is lateinit.
 */
package ch.sbb.swisspass

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.DialogFragment
import ch.sbb.spc.databinding.FingerprintDialogBinding

class FingerprintDialogFragment : DialogFragment(), FingerprintListener2 {

    private var isNightMode = false

    private lateinit var fingerprintManager: FingerprintManagerCompat
    private var fingerprintCryptoObject: FingerprintManagerCompat.CryptoObject? = null
    private lateinit var authenticationCallback: FingerprintAuthHandler.FingerprintFactory
    private var requestId: String? = null
    private var screenLockInfoText: String? = null
    /**
     * Stays true until success, error or cancellation is reported. Because it starts true, a
     * dismissal before any result counts as a cancellation.
     */
    private var isListening = true

    private lateinit var fingerprintListener: FingerprintListener
    private lateinit var fingerprintUIHelper: FingerprintAuthHandler

    private var binding: FingerprintDialogBinding? = null
    /**
     * Works only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val getBinding: FingerprintDialogBinding
        get() {
            return binding!!
        }

    companion object {
        private const val REQUEST_ID_KEY = "REQUEST_ID"
        /**
         * Callers building the arguments should use getScreenLockInfoTextKey so the key matches
         * this exact string.
         */
        private const val SCREEN_LOCK_INFO_TEXT_KEY = "SCREEN_LOCK_INO_TEXT"
        fun getRequestIdKey() =
            REQUEST_ID_KEY

        fun getScreenLockInfoTextKey() =
            SCREEN_LOCK_INFO_TEXT_KEY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance, with its fields, across configuration changes.
        retainInstance = true
        setStyle(STYLE_NORMAL, PaymentClient.fingerprintDialogStyle)
        // requireArguments throws if the fragment has no arguments; a missing key yields null.
        requestId = requireArguments().getString(REQUEST_ID_KEY)

        screenLockInfoText = requireArguments().getString(SCREEN_LOCK_INFO_TEXT_KEY)

        // Only the night-mode bits are compared. An undefined mode matches neither branch and
        // leaves isNightMode false.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> isNightMode = false
            Configuration.UI_MODE_NIGHT_YES -> isNightMode = true
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FingerprintDialogBinding.inflate(inflater)
        return getBinding.root
    }

    /**
     * Each colour is chosen by mode, and the names differ from where it is applied. In night mode,
     * description, cancel button and status text use the default colour and the container uses the
     * night background. In day mode, the container background uses the default colour.
     */
    private fun applyThemeColors() {
        val backgroundColor: Int
        val headerBackgroundColor: Int
        backgroundColor = ResourcesCompat.getColor(
            resources,
            ThemeColors.defaultColor,
            null
        )
        headerBackgroundColor = backgroundColor

        val contentTextColor = if (isNightMode) {
            headerBackgroundColor
        } else {
            ResourcesCompat.getColor(
                resources,
                ThemeColors.dayTextColor,
                null
            )
        }

        val statusTextColor = if (isNightMode) {
            ResourcesCompat.getColor(
                resources,
                ThemeColors.nightBackgroundColor,
                null
            )
        } else {
            headerBackgroundColor
        }

        val buttonTextColor = if (isNightMode) {
            headerBackgroundColor
        } else {
            ResourcesCompat.getColor(
                resources,
                ThemeColors.dayStatusTextColor,
                null
            )
        }

        val headerIcon = if (isNightMode) {
            ThemeIcons.fingerprintIconNight
        } else {
            ThemeIcons.fingerprintIconDay
        }
        getBinding.fingerprintIcon.setImageDrawable(ResourcesCompat.getDrawable(
            resources,
            headerIcon,
            null
        ))
        getBinding.fingerprintDescription.setTextColor(contentTextColor)
        getBinding.cancelButton.setTextColor(contentTextColor)

        // statusTextColor is applied here as the container background, not as text colour.
        getBinding.contentContainer.setBackgroundColor(statusTextColor)

        // buttonTextColor is applied to the status text, not to a button.
        getBinding.fingerprintStatus.setTextColor(buttonTextColor)
    }

    override fun onPause() {
        super.onPause()
        // Stops the sensor whenever the dialog leaves the foreground; onResume starts it again.
        fingerprintUIHelper.stopListening()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume; a null text leaves the description empty.
        getBinding.fingerprintDescription.text = screenLockInfoText
        // onViewCreated runs before onResume, so fingerprintUIHelper is initialised here.
        fingerprintUIHelper.startListening(fingerprintCryptoObject)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog!!.setTitle(getString(ResourceIds.fingerprintDialogTitle))

        getBinding.cancelButton.setOnClickListener { onCancelClicked(it) }

        applyThemeColors()

        // Creates the handler per view, bound to the current icon and status views, with this
        // fragment as its callback target.
        fingerprintManager = FingerprintManagerCompat.from(requireActivity())
        authenticationCallback = FingerprintAuthHandler.FingerprintFactory(fingerprintManager)
        fingerprintUIHelper = authenticationCallback.create(
            getBinding.fingerprintIcon,
            getBinding.fingerprintStatus,
            this
        )
    }

    fun setFingerprintListener(fingerprintListener: FingerprintListener) {
        this.fingerprintListener = fingerprintListener
    }

    private fun onCancelClicked(view: View) {
        onAuthenticationCancelled()
    }

    private fun onAuthenticationCancelled() {
        // Clears the flag first so a later onDismiss does not report the cancellation a second
        // time.
        isListening = false
        // binding may be null after onDestroyView; the overlay step is then skipped.
        binding?.resultOverlay?.visibility = View.VISIBLE
        fingerprintUIHelper.stopListening()
        fingerprintListener.onFingerprintCancelled(requestId)
    }

    /**
     * Despite its name, this reports success to the listener and does not stop the sensor itself.
     */
    override fun stopListening() {
        isListening = false
        fingerprintListener.onFingerprintSucceeded(requestId)
    }

    /**
     * Follows the same steps as cancellation but forwards the error code and text.
     */
    override fun onError(errorCode: Int, errString: CharSequence?) {
        isListening = false
        binding?.resultOverlay?.visibility = View.VISIBLE
        fingerprintUIHelper.stopListening()
        fingerprintListener.onFingerprintError(requestId, errorCode, errString)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Still true only if no outcome was reported, so the cancellation is sent at most once.
        if (isListening) {
            // dialog dismissed - stop listening
            fingerprintUIHelper.stopListening()
            fingerprintListener.onFingerprintCancelled(requestId)
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed views; getBinding throws from here until the next onCreateView.
        binding = null
    }
}
