/*
 * Lists the screen operations the presenter drives on the booking fragment: showing license plate,
 * facility and payment method, switching between progress, content, error and editable layouts,
 * embedding the web view, and opening the payment picker.
 */
package ch.sbb.prail2.client.android.ui.booking.parkingpay

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingSessionResponse
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson
import ch.sbb.prail2.client.android.ui.base.View2
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel

interface ParkingPayBookingView : View2 {

    fun setLicensePlateText(licensePlate: String?)

    fun hideBookingChangingLayout()

    /**
     * receiptUrl may be null and is passed on unchanged to the web view.
     */
    fun showWebView(parkingFacilityId: String, response: ParkingSessionResponse, receiptUrl: String?)

    fun showBookingChangingLayout()

    /**
     * true hides the booking options behind a progress bar, and false brings them back.
     */
    fun showProgress(show: Boolean)

    fun showParkingFacility(facility: FacilityUiModel, locationName: String)

    fun showContent()

    fun setPaymentMethod(paymentMethod: PaymentMethodJson?)

    fun openPaymentMethods()

    fun showError()
}
