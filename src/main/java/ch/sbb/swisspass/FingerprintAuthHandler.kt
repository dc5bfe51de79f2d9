/*
 * Runs fingerprint authentication through FingerprintManagerCompat and shows each callback in an
 * icon and a text view. A caller gets an instance from FingerprintFactory, calls startListening to
 * begin a session and stopListening to cancel it, and the framework calls back into this class as
 * its AuthenticationCallback. Errors, failed attempts and help messages switch both views to an
 * error look that reverts to the hint after a delay. Success shows a success look and later asks
 * the listener to stop. The canceled flag, set only by stopListening, keeps a cancelled session
 * from reporting its error to the listener.
 */
package ch.sbb.swisspass

import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import org.slf4j.LoggerFactory

class FingerprintAuthHandler private constructor(
    private val fingerprintManager: FingerprintManagerCompat,
    private val icon: ImageView,
    private val errorTextView: TextView,
    private val listener: FingerprintListener2
) : FingerprintManagerCompat.AuthenticationCallback() {

    /**
     * Captured once at construction, so startListening and the reset can restore the icon the
     * layout started with.
     */
    private val iconDrawable: Drawable = icon.drawable
    private val defaultTextColor: Int = errorTextView.currentTextColor

    private var cancellationSignal: CancellationSignal? = null
    /**
     * Set before the signal is cancelled, so the error callback that the cancellation triggers is
     * neither shown nor forwarded.
     */
    private var canceled = false

    private val resetRunnable = Runnable {
        errorTextView.setTextColor(defaultTextColor)
        errorTextView.text = errorTextView.resources.getString(ResourceIds.FINGERPRINT_HINT)
        icon.setImageDrawable(iconDrawable)
    }

    fun isAvailable(): Boolean {
        return (fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()).also {
            LOG.info("fingerprint isAvailable $it")
        }
    }

    fun startListening(cryptoObject: FingerprintManagerCompat.CryptoObject?) {
        // Returns before creating a signal when there is no sensor or no enrolled finger, so a
        // later stopListening does nothing.
        if (!isAvailable()) return
        LOG.info("listen fingerprint authentication")
        cancellationSignal = CancellationSignal()
        canceled = false
        fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, this, null)
        icon.setImageDrawable(iconDrawable)
    }

    fun stopListening() {
        LOG.info("stop fingerprint authentication")
        cancellationSignal?.let {
            canceled = true
            it.cancel()
            cancellationSignal = null
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        LOG.error("fingerprint authentication error")
        if (!canceled) {
            showMessage(errString)
            // Waits the same 1600 ms as the message reset before telling the listener. It checks
            // canceled again in case stopListening ran during the delay.
            icon.postDelayed({
                if (!canceled) listener.onError(errorCode, errString)
            }, ERROR_RESET_DELAY)
        }
    }

    override fun onAuthenticationFailed() {
        LOG.error("fingerprint authentication failed")
        showMessage(icon.resources.getString(ResourceIds.FINGERPRINT_FAILED))
    }

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
        LOG.info("fingerprint authentication help")
        showMessage(helpString)
    }

    override fun onAuthenticationSucceeded(
        result: FingerprintManagerCompat.AuthenticationResult
    ) {
        LOG.info("fingerprint authentication ok")
        // Drops any pending reset, so an earlier error message cannot later overwrite the success
        // text.
        errorTextView.removeCallbacks(resetRunnable)
        icon.setImageResource(ThemeIcons.SUCCESS)
        // The getColor overload with a theme argument exists from API 23; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            errorTextView.setTextColor(errorTextView.resources.getColor(ThemeColors.SUCCESS, null)) //NOSONAR
        } else {
            errorTextView.setTextColor(errorTextView.resources.getColor(ThemeColors.SUCCESS))
        }
        errorTextView.text = errorTextView.resources.getString(ResourceIds.FINGERPRINT_SUCCESS)
        icon.postDelayed({
            listener.stopListening()
        }, SUCCESS_RESET_DELAY)
    }

    private fun showMessage(message: CharSequence) {
        icon.setImageResource(ThemeIcons.ERROR)
        errorTextView.text = message
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            errorTextView.setTextColor(errorTextView.resources.getColor(ThemeColors.ERROR, null)) //NOSONAR
        } else {
            errorTextView.setTextColor(errorTextView.resources.getColor(ThemeColors.ERROR))
        }

        // Removing the old reset first keeps only one pending, so the hint returns 1600 ms after
        // the latest message rather than the first.
        errorTextView.removeCallbacks(resetRunnable)
        errorTextView.postDelayed(resetRunnable, ERROR_RESET_DELAY)
    }

    /**
     * Because the handler's constructor is private, this factory is the way to build handlers, and
     * every handler it creates shares its one manager.
     */
    class FingerprintFactory(
        private val fingerPrintManager: FingerprintManagerCompat
    ) {
        fun create(icon: ImageView, errorTextView: TextView, listener: FingerprintListener2): FingerprintAuthHandler {
            return FingerprintAuthHandler(fingerPrintManager, icon, errorTextView, listener)
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(FingerprintAuthHandler::class.java)
        /**
         * Both delays are in milliseconds and are used for the posted Runnables.
         */
        private const val ERROR_RESET_DELAY = 1600L
        private const val SUCCESS_RESET_DELAY = 1300L
    }
}
