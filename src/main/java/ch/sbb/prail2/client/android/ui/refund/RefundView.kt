/*
 * Operations the refund presenter calls to show a refund's details and switch the refund button on
 * or off.
 */
package ch.sbb.prail2.client.android.ui.refund

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitRefund
import ch.sbb.prail2.client.android.ui.base.View2

interface RefundView : View2 {
    fun showRefund(refund: ParkingPermitRefund)
    fun disableRefundButton()
    fun enableRefundButton()
}
