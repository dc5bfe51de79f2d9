/*
 * Shows the AGB page in a WebView and reports a decline to SwissPassMobileManager. The page
 * address comes from the EXTRA_AGB_URL intent extra, with the type and language query parameters
 * appended. Three layout methods switch which views are visible: loading while a fetch runs, web
 * once a page finishes cleanly, and error when an error callback has set loadError. Retry clears
 * the flag and reloads. Leaving through back, up or the decline button records consent as false
 * and finishes the activity.
 */
package ch.sbb.swisspass

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

internal class SwissPassMobileAGBActivity : AppCompatActivity()
 {
  private var agbUrl: String? = null

  /**
   * Set by either error callback and read in onPageFinished, which still fires after a failed
   * load; it stays true until handleRetry clears it.
   */
  private var loadError = false

  private lateinit var webView : WebView

  private lateinit var declineButton : Button

  private lateinit var scrollView : ScrollView

  private lateinit var titleView : TextView

  private lateinit var progressBar : ProgressBar

  private lateinit var retryButton : Button

  private fun recordConsent(accepted: Boolean) {
    SwissPassMobileManager.getInstance().handleAgbResult(accepted)
  }

  private fun showErrorLayout() {
    titleView.visibility = View.VISIBLE
    retryButton.visibility = View.VISIBLE
    webView.visibility = View.GONE
    declineButton.visibility = View.GONE
    progressBar.visibility = View.GONE
  }

  private fun showLoadingLayout() {
    titleView.visibility = View.GONE
    retryButton.visibility = View.GONE
    webView.visibility = View.GONE
    declineButton.visibility = View.GONE
    progressBar.visibility = View.VISIBLE
  }

  private fun showWebLayout() {
    titleView.visibility = View.GONE
    retryButton.visibility = View.GONE
    webView.visibility = View.VISIBLE
    declineButton.visibility = View.VISIBLE
    progressBar.visibility = View.GONE
  }

  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  override fun onBackPressed() {
    // Back first steps through the WebView's history; only on the first page does it count as a
    // decline.
    if (webView.canGoBack()) {
      webView.goBack()
    } else {
      recordConsent(false)
      finish()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutResources.agbActivity)
    setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
    // The toolbar was set as the support action bar on the previous line, so the !! holds.
    with(supportActionBar!!) {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
    }
    agbUrl = intent.getStringExtra("EXTRA_AGB_URL")
    titleView = findViewById(ViewIds.titleView)!!
    progressBar = findViewById(ViewIds.progressBar)!!
    scrollView = findViewById(ViewIds.scrollView)!!
    retryButton = findViewById<Button>(ViewIds.retryButton)!!.apply {
      setOnClickListener { handleRetry() }
    }
    webView = findViewById<WebView>(ViewIds.webView)!!.apply {
      webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
          // Resets the scroll so each newly shown page or error screen starts at the top.
          scrollView.scrollTo(0, 0)
          if (loadError) {
            showErrorLayout()
          } else {
            showWebLayout()
          }
        }

        override fun onReceivedError(
          view: WebView,
          request: WebResourceRequest,
          error: WebResourceError
        ) {
          loadError = true
        }

        override fun onReceivedHttpError(
          view: WebView,
          request: WebResourceRequest,
          errorResponse: WebResourceResponse
        ) {
          loadError = true
        }
      }
    }
    declineButton = findViewById<Button>(ViewIds.declineButton)!!.apply {
      setOnClickListener { handleDecline() }
    }
    // A second "?" is appended, so this assumes the extra has no query string of its own; the
    // result ends in "?type=short&lang=" followed by LocaleHelper's language.
    webView.loadUrl("$agbUrl?type=short&lang=${LocaleHelper.getSupportedLanguage()}")
    // The loading layout shows at once; onPageFinished later swaps it for the web or error layout.
    showLoadingLayout()
  }

  private fun handleRetry() {
    // Must be cleared before reloading, or a stale flag from the failed load would force the error
    // layout even after a successful reload.
    loadError = false
    webView.reload()
    showLoadingLayout()
  }

  private fun handleDecline() {
    recordConsent(false)
    finish()
  }

  companion object
}
