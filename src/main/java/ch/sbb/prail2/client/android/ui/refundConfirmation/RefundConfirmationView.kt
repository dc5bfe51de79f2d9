/*
 * Contract the refund presenter uses to display one loaded parking permit refund.
 */
package ch.sbb.prail2.client.android.ui.refundConfirmation

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitRefund
import ch.sbb.prail2.client.android.ui.base.View2

interface RefundConfirmationView : View2 {

  fun showRefund(parkingPermitRefund: ParkingPermitRefund)
}
