/*
 * Runs a device reauthentication for one request id, reports the outcome to AuthManager and then
 * finishes. onCreate reads the method, request id and prompt text from intent extras. It then
 * shows either the system credential prompt, whose result arrives in onActivityResult under
 * request code 23, or FingerprintDialogFragment with this activity as its listener. Success
 * reports true, and failures report false with an error code. onSaveInstanceState marks the prompt
 * as started so that a recreated activity does not show it again.
 */
package ch.sbb.swisspass

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import org.slf4j.LoggerFactory

/**
 * Handles Screenlock and fingerprint authentication
 * Results will send to AuthManager
 */
class ScreenLockActivity : FragmentActivity(),
    FingerprintListener {
  /**
   * Chooses which prompt onCreate shows; read from intent extras and false when absent.
   */
  private var useScreenLock = false
  private var useFingerprintLock = false

  var requestId: String? = null
    private set

  var screenLockInfoText: String? = null
    private set

  private fun showFingerprintFragment() {
    LOG.info("open fingerprint fragment");
    val fragment = FingerprintDialogFragment()
    val args = Bundle()
    // Request id and info text reach the fragment through its arguments, while the listener is set
    // directly on the instance.
    args.putString(
        FingerprintDialogFragment.getRequestIdKey(), requestId
    )
    args.putString(
        FingerprintDialogFragment.getScreenLockInfoTextKey(), screenLockInfoText
    )
    fragment.arguments = args
    fragment.setFingerprintListener(this)
    fragment.show(supportFragmentManager, "FingerprintFragment")
  }

  override fun onFingerprintCancelled(requestId: String?) {
    // Cancelling the fingerprint dialog cancels the whole request instead of reporting a failed
    // screen lock.
    AuthManager.cancelRequest(requestId!!, null)
    finish()
  }

  override fun onFingerprintSucceeded(requestId: String?) {
    AuthManager.handleScreenLockResponse(requestId!!, true)
    finish()
  }

  override fun onFingerprintError(
      requestId: String?, errorCode: Int,
      errString: CharSequence?
  ) {
    // errorCode is not forwarded and 20006 is sent instead; the dialog's text is passed on, with a
    // fixed message when it is null.
    AuthManager.handleScreenLockResponse(
        requestId!!,
        false,
        20006,
        errString?.toString() ?: "Fingerprint authentication failed"
    )
    finish()
  }

  override fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      data: Intent?
  ) {
    if (requestCode == REQUEST_CODE_SCREEN_LOCK) {
      // Any result other than RESULT_OK, including backing out, reports failure 20002; finish runs
      // for every request code.
      if (resultCode == RESULT_OK) {
        AuthManager.handleScreenLockResponse(requestId!!, true);
      } else {
        AuthManager.handleScreenLockResponse(
            requestId!!,
            false,
            20002,
            "user cancelled the action"
        )
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    LOG.info("Screenlock activity")

    useScreenLock = intent.getBooleanExtra("USE_SCREEN_LOCK", false);
    useFingerprintLock = intent.getBooleanExtra("USE_FINGERPRINT_LOCK", false);
    requestId = intent.getStringExtra("REQUEST_ID");
    screenLockInfoText = intent.getStringExtra("SCREEN_LOCK_INO_TEXT");

    // After recreation the prompt was already started, so nothing is started again. Screen lock
    // wins when both flags are set, and an empty id or no flag reports 20005.
    if (savedInstanceState != null
        && savedInstanceState.getBoolean(KEY_REQUEST_PAUSED, false)) {
      // Request pause already produced, do nothing
    } else if (useScreenLock && requestId!!.isNotEmpty()) {
      val result = DeviceSecurity.showCredentialPrompt(this, REQUEST_CODE_SCREEN_LOCK, screenLockInfoText);
      // If the prompt could not be shown, failure 20006 is reported at once; otherwise the
      // activity stays open until onActivityResult.
      if (!result) {
        AuthManager.handleScreenLockResponse(
            requestId!!,
            result,
            20006,
            "Failed to show screen lock"
        )
        finish();
      }
    } else if (useFingerprintLock && requestId!!.isNotEmpty()) {
      showFingerprintFragment();
    } else {
      AuthManager.handleScreenLockResponse(
          requestId!!,
          false,
          20005,
          "Reauth method not available"
      )
      finish();
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putBoolean(KEY_REQUEST_PAUSED, true)
    super.onSaveInstanceState(outState);
  }

  companion object {
    private val LOG = LoggerFactory.getLogger(CustomTabActivity::class.java)
    private const val KEY_REQUEST_PAUSED = "REQUEST_PAUSED"
    private const val REQUEST_CODE_SCREEN_LOCK = 23
  }
}
