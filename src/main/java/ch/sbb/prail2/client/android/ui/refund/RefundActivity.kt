/*
 * Hosts the refund screen by placing a RefundFragment in the container and handing it the intent
 * extras as its arguments.
 */
package ch.sbb.prail2.client.android.ui.refund

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.ui.base.BaseActivity

class RefundActivity : BaseActivity() {

    override fun getTitleText(): String = "Refund"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, RefundFragment.newInstance(intent.extras)).commit()
    }

    companion object {

        /**
         * The "BOOKING_UUID" key must match the one RefundPresenterImpl reads, or the presenter
         * falls back to "-1".
         */
        fun newIntent(context: Context, bookingUuid: String): Intent =
            Intent(context, RefundActivity::class.java).putExtra("BOOKING_UUID", bookingUuid)
    }
}
