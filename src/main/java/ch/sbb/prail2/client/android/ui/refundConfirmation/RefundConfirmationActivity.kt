package ch.sbb.prail2.client.android.ui.refundConfirmation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.ui.base.BaseActivity

class RefundConfirmationActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The activity's extras become the fragment arguments as they are, so the booking uuid reaches
    // the presenter without being copied into a new bundle.
    val fragment = RefundConfirmationFragment.newInstance(intent.extras)
    supportFragmentManager
        .beginTransaction()
        .replace(R.id.fragment_container, fragment)
        .commit()
  }

  override fun getTitleText(): String? {
    return "Refund Confirmation"
  }

  companion object {

    /**
     * Static helper to create an intent
     *
     * @param context context for the intent
     * @param bookingUuid booking uuid passed as extra
     * @return managed intent to create RefundConfirmationActivity
     */
    fun createIntent(context: Context, bookingUuid: String): Intent {
      // The "BOOKING_UUID" key must match the one the presenter reads in onCreate. The extras
      // travel unchanged to the fragment arguments and then into attach.
      val intent = Intent(context, RefundConfirmationActivity::class.java)
        .putExtra("BOOKING_UUID", bookingUuid)
      return intent
    }
  }
}
