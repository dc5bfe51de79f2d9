/*
 * Runs an authorization flow in a Chrome Custom Tab and reports each outcome to AuthManager.
 * onCreate dispatches on the intent action: it launches a custom tab, shows a Chrome install,
 * update or enable alert, or handles a redirect URL. onNewIntent handles redirects that arrive
 * while the activity is alive, routing them by substring to the login, reauthenticate, register or
 * close handlers. The lifecycle callbacks share the isCancelling flag: each handled action clears
 * it, and onResume cancels or restarts the request while it is still set, then sets it again. The
 * callback overrides finish the activity or open the store or default browser.
 */
package ch.sbb.swisspass

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import ch.sbb.swisspass.AppVersionUtil.AlertListener
import org.slf4j.LoggerFactory

class CustomTabActivity : Activity(), LoginCallback, AlertListener {

  private val sessionStore = SwissPassMobileManager.getInstance()

  /**
   * Request id from the launching intent; it is saved across recreation, and onResume and onResult
   * use it to cancel or restart the request.
   */
  private var requestId: String? = null
  /**
   * Starts true, so a resume after a creation that handled no action cancels the request.
   */
  private var isCancelling = true;

  /**
   * The request id is the last path segment of the redirect with any query removed, and this
   * activity is passed to AuthManager as the callback.
   */
  private fun handleClose(params: String) {
    val requestId = extractPath(params);
    AuthManager.cancelRequest(requestId, this)
  }

  private fun handleLoginResponse(uri: String) {
    val parsedUri = Uri.parse(uri)
    // Login redirects carry the request id in the state parameter, e.g. ...?code=abc&state=r1
    // gives request r1 and code abc.
    val receivedRequestId = parsedUri.getQueryParameter("state")

    val code = parsedUri.getQueryParameter("code")
    val authError = parsedUri.getQueryParameter("error")
    // A missing or empty state rejects the redirect by throwing before AuthManager sees any code.
    if (receivedRequestId.isNullOrEmpty()) {
      LOG.error("Invalid correlation ID handleLoginResponse")
      throw SecurityException("Empty correlation ID")
    }

    LOG.info("Valid correlation ID handleLoginResponse")

    // An error parameter changes the result code from 0 to 20001; code and error are passed on as
    // they are, and either may be null.
    AuthManager.handleLoginResponse(
        receivedRequestId, code,
        if (authError.isNullOrEmpty()) 0
        else 20001,
        authError, this
    )
  }

  private fun handleReauthenticateResponse(uri: String) {
    val parsedUri = Uri.parse(uri)
    // Reauthenticate redirects carry the request id as the last path segment and the outcome in
    // the responseCode parameter; only pwd_check_failed maps to 20001, and any other value or none
    // maps to 0.
    val receivedRequestId = parsedUri.lastPathSegment;
    val receivedResultCode = parsedUri.getQueryParameter(EXTRA_RESULT_CODE)
    if (receivedRequestId.isNullOrEmpty()) {
      LOG.error("Invalid customTabRequestId ID handleReauthenticateResponse")
      throw SecurityException("Empty customTabRequestId ID")
    }

    LOG.info("Valid customTabRequestId handleReauthenticateResponse")

    AuthManager.handleReauthenticateResponse(
        receivedRequestId, if (ERROR_PWD_CHECK_FAILED == receivedResultCode) 20001
    else 0, receivedResultCode, this
    )
  }

  private fun handleRegisterResponse(customTabRequestId: String) {
    val requestId = extractPath(customTabRequestId);
    AuthManager.handleRegisterResponse(requestId, this)
  }

  /**
   * Tries the market scheme first and falls back to the Play Store web page when no app handles
   * it.
   */
  private fun openChromeMarket() {
    try {
      val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("market://details?id=com.android.chrome")
      }
      startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      LOG.error("market app not found, use browser", e);
      val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")
      }
      startActivity(intent)
    }
  }

  /**
   * setPackage restricts the intent to the browser package given by the caller; start animations
   * come from AnimResources and exit animations are platform slides.
   */
  private fun launchCustomTab(packageName: String, url: Uri) {
    val builder = CustomTabsIntent.Builder().enableUrlBarHiding().setShowTitle(false)

    builder.setStartAnimations(this, AnimResources.enterAnim, AnimResources.exitAnim)
    builder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    val customTabsIntent = builder.build()
    customTabsIntent.intent.setPackage(packageName)
    customTabsIntent.launchUrl(this, url);
  }

  /**
   * Same fallback as openChromeMarket, but it opens the store front page.
   */
  private fun openMarketApp() {
    try {
      val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("market://")
      }
      startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      LOG.error("market app not found, use browser", e);
      val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("https://play.google.com/store/apps/")
      }
      startActivity(intent)
    }
  }

  private fun openDefaultBrowser() {
    LOG.info("open default browser")
    // The URI comes from the current intent's uri extra and may be null; it is handed to
    // AuthManager together with requestId.
    val appLinkIntent: Uri? = intent.getParcelableExtra(EXTRA_URI)
    AuthManager.openDefaultBrowser(appLinkIntent, requestId)
  }

  /**
   * The first matching substring wins, in this order, so a URL containing both register and state
   * is handled as a register response; an empty string is ignored, and any URL that matches
   * nothing finishes the activity.
   */
  private fun handleRedirect(customTabRequestId: String) {
    if (customTabRequestId.isNotEmpty()) {
      when {
        customTabRequestId.contains("register") -> handleRegisterResponse(customTabRequestId)
        customTabRequestId.contains("reauthenticate") -> handleReauthenticateResponse(
            customTabRequestId
        )
        customTabRequestId.contains("close") -> handleClose(customTabRequestId)
        customTabRequestId.contains("state") -> handleLoginResponse(customTabRequestId)
        else -> finish()
      }
    }
  }

  private fun extractPath(customTabRequestId: String): String {
    return customTabRequestId.split('?')[0].split(Regex("/")).toTypedArray().lastOrNull() ?: ""
  }

  private fun showAlert(action: String, messageId: Int, listener: AlertListener) {
    // For the three Chrome actions, once default-browser usage has been accepted, the default
    // browser opens at once; otherwise a dialog that cannot be cancelled reports the action and
    // true or false to the listener.
    if ((action == ACTION_CHROME_INSTALL || action == ACTION_CHROME_ENABLE || action == ACTION_CHROME_UPDATE) && AppVersionUtil.isDefaultBrowserUsageAccepted(
            this
        )
    ) {
      openDefaultBrowser()
    } else {
      LOG.info("show customtab alert")
      val builder = AlertDialog.Builder(this);
      builder.setTitle(ResourceIds.alertTitle)
      builder.setMessage(messageId)
      builder.setCancelable(false)
      // Each Chrome action gets its own button label, and any other action gets the default label.
      val positiveBtnText = if (ACTION_CHROME_INSTALL == action) ResourceIds.positiveInstall
      else if (ACTION_CHROME_ENABLE == action) ResourceIds.positiveEnable
      else if (ACTION_CHROME_UPDATE == action) ResourceIds.positiveUpdate
      else ResourceIds.positiveDefault;
      val negativeBtnText = ResourceIds.negative
      builder.setPositiveButton(positiveBtnText) { dialog, _ ->
        dialog.dismiss()
        listener.onResult(action, true)
      }
      builder.setNegativeButton(negativeBtnText) { dialog, _ ->
        dialog.dismiss()
        listener.onResult(action, false)
      }
      builder.create().show()
    }
  }

  /**
   * Cancels the stored request unless its id ends with the response, then finishes in every case;
   * e.g. requestId r7 with response r7 finishes without cancelling.
   */
  override fun onResult(response: String?) {
    if (!requestId.isNullOrEmpty()) {
      if (!requestId!!.endsWith(response!!)) {
        AuthManager.cancelRequest(requestId!!, null)
      }
    }

    finish()
  }

  /**
   * Accepting enable or update opens Chrome's store page, and accepting install opens the store
   * front page. Declining any of them records default-browser acceptance, which makes showAlert
   * skip later alerts, and opens the default browser.
   */
  override fun onResult(action: String, granted: Boolean) {
    if (action == ACTION_CHROME_ENABLE || action == ACTION_CHROME_UPDATE) {
      if (granted) {
        openChromeMarket();
      } else {
        AppVersionUtil.setDefaultBrowserUsageAccepted(this, true)
        openDefaultBrowser()
      }
    } else if (action == ACTION_CHROME_INSTALL) {
      if (granted) {
        openMarketApp()
      } else {
        AppVersionUtil.setDefaultBrowserUsageAccepted(this, true)
        openDefaultBrowser()
      }
    }
  }

  override fun onClosed() {
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    LOG.info("Custom tab action intent received")
    setContentView(LayoutResources.customTabLayout)

    val intent = getIntent()

    requestId = intent.getStringExtra(ACTION_EXTRA_REQUEST_ID)
    if (!requestId.isNullOrEmpty()) {
      // A recreation with the same saved id means this request was already handled, so the action
      // is not repeated; isCancelling stays true and onResume cancels or restarts the request.
      savedInstanceState?.getString(ACTION_EXTRA_REQUEST_ID)?.let {
        if (requestId == it) {
          this.isCancelling = true;
          return;
        }
      }
    }

    // Each recognised action clears isCancelling. An open action without a package or uri, or an
    // unknown action, leaves the flag set, so onResume cancels the request.
    if (ACTION_CUSTOM_TAB_REDIRECT == intent.action) {
      val customTabRequestId = intent.getStringExtra(ACTION_EXTRA_URL)
      handleRedirect(customTabRequestId!!)
      this.isCancelling = false;
    } else if (ACTION_CUSTOM_TAB_OPEN == intent.action) {
      val packageName = intent.getStringExtra(EXTRA_PACKAGE)
      val url = intent.getParcelableExtra<Uri>(EXTRA_URI)
      if (!packageName.isNullOrEmpty() && url != null) {
        launchCustomTab(packageName, url);
        this.isCancelling = false;
      }
    } else if (ACTION_CHROME_INSTALL == intent.action) {
      showAlert(ACTION_CHROME_INSTALL, ResourceIds.messageInstall, this)
      this.isCancelling = false;
    } else if (ACTION_CHROME_UPDATE == intent.action) {
      showAlert(ACTION_CHROME_UPDATE, ResourceIds.messageUpdate, this)
      this.isCancelling = false;
    } else if (ACTION_CHROME_ENABLE == intent.action) {
      showAlert(ACTION_CHROME_ENABLE, ResourceIds.messageEnable, this)
      this.isCancelling = false;
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    // setIntent keeps intent.action current for onResume, and clearing isCancelling stops the
    // resume that follows from cancelling.
    setIntent(intent)
    LOG.info("onNewIntent received")
    this.isCancelling = false;
    if (ACTION_CUSTOM_TAB_REDIRECT == intent.action) {
      val customTabRequestId = intent.getStringExtra(ACTION_EXTRA_URL);
      handleRedirect(customTabRequestId!!)
    }
  }

  override fun onResume() {
    super.onResume()
    LOG.info("Custom tab activity resume, is cancelling $isCancelling")
    if(isCancelling) {
      // For a Chrome alert action, the request is restarted instead of cancelled when a custom-tab
      // browser package is now found; otherwise the request is cancelled.
      if (ACTION_CHROME_ENABLE == intent.action || ACTION_CHROME_UPDATE == intent.action || ACTION_CHROME_INSTALL == intent.action) {
        val sequence = CustomTabHelper.getCustomTabPackage(this);
        if (!sequence.isNullOrEmpty()) {
          AuthManager.startRequestById(requestId!!)
          finish();
          return;
        }
      }
      AuthManager.cancelRequest(requestId!!, this)
    }
    // Set again after every resume, so the next resume cancels unless a new action clears the flag
    // first.
    this.isCancelling = true;
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Storing the id lets onCreate recognise that the same request is being recreated.
    outState.putString(ACTION_EXTRA_REQUEST_ID, requestId)
    super.onSaveInstanceState(outState)
  }

  companion object {
    private val LOG = LoggerFactory.getLogger(CustomTabActivity::class.java)

    const val ACTION_CUSTOM_TAB_OPEN = "CUSTOM_TAB_OPEN_ACTION"
    const val ACTION_CUSTOM_TAB_REDIRECT = "CUSTOM_TAB_REDIRECT_ACTION"
    const val ACTION_CHROME_INSTALL = "CHROME_INSTALL_ACTION"
    const val ACTION_CHROME_UPDATE = "CHROME_UPDATE_ACTION"
    const val ACTION_CHROME_ENABLE = "CHROME_ENABLE_ACTION"
    const val ACTION_EXTRA_REQUEST_ID = "requestId"
    const val ACTION_EXTRA_URL = "EXTRA_URL"
    const val EXTRA_URI = "uri"
    const val EXTRA_PACKAGE = "package"

    const val ERROR_PWD_CHECK_FAILED = "pwd_check_failed"

    const val EXTRA_RESULT_CODE = "responseCode"
  }
}
