/*
 * Describes a payment failure for a parking permit, with message, payment method type and error
 * type, and renders all fields as one bracketed key-value string.
 */
package ch.sbb.prail2.client.android.data.model

data class PaymentAppError(
    override val appErrorCode: AppErrorCode,
    val message: String,
    val parkingPermitId: String,
    val paymentMethodType: String,
    val errorType: String
) : AppErrorType {
    override fun exceptionMessage() = "[\"message\": $message, \"code\": $code, \"parkingPermitId\": $parkingPermitId, \"paymentMethodType\": $paymentMethodType, \"errorType\": $errorType]"
}
