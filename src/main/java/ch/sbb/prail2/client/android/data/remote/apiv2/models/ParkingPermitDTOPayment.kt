/*
 * Carries a permit's optional payment fields; status stays a raw string, matched against Status by
 * name.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

data class ParkingPermitDTOPayment(
    val mobileToken: String? = null,
    val status: String? = null,
    val receiptUrl: String? = null,
) {
    enum class Status { PAYMENT_INITIALIZED, PAYMENT_VERIFIED }
}
