/*
 * Declares what the booking fragment needs from its presenter: saving and restoring state around
 * attach, handling change requests, refreshing after a failed transaction, and taking in picker
 * results. It also receives the web view's error callbacks.
 */
package ch.sbb.prail2.client.android.ui.booking.parkingpay

import android.os.Bundle
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson
import ch.sbb.prail2.client.android.ui.base.Presenter
import ch.sbb.prail2.client.android.ui.webview.ParkingPayWebViewFragment

interface ParkingPayBookingPresenter :
    Presenter<ParkingPayBookingView>,
    ParkingPayWebViewFragment.ParkingPayErrorListener {

    fun onChangeRequested()

    fun restoreState(savedInstanceState: Bundle?)

    fun saveState(outState: Bundle)

    /**
     * The fragment calls this when the web view reports a failed transaction.
     */
    fun refresh()

    fun onPaymentMethodSelected(paymentMethod: PaymentMethodJson?)

    fun onLicensePlateSelected(licensePlate: LicensePlateUsageJson?)
}
