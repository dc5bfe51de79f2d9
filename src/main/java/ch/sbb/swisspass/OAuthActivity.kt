package ch.sbb.swisspass

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.slf4j.LoggerFactory

/**
 * Gets called by android when deeplink is activated.
 * Sends the deeplink URL to CustomTabActivity which leads to AuthManager
 */
class OAuthActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    LOG.info("Deeplink intent received")
    val intent = Intent(this, CustomTabActivity::class.java);
    intent.action = CustomTabActivity.ACTION_CUSTOM_TAB_REDIRECT
    intent.putExtra(CustomTabActivity.ACTION_EXTRA_URL, this.intent.dataString)
    // SINGLE_TOP with CLEAR_TOP delivers the URL to an existing CustomTabActivity through
    // onNewIntent. NEW_TASK is required because the start uses applicationContext.
    intent.addFlags(
        (Intent.FLAG_ACTIVITY_SINGLE_TOP
            or Intent.FLAG_ACTIVITY_CLEAR_TOP
            or Intent.FLAG_ACTIVITY_NEW_TASK)
    );
    applicationContext.startActivity(intent)
    finish()
  }

  companion object {
    private val LOG = LoggerFactory.getLogger(OAuthActivity::class.java)
  }
}
