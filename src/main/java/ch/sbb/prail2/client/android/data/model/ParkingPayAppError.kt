/*
 * Describes a parking-pay failure with its error code, message, payment method type and session
 * id, and renders them as one bracketed key-value string for exception messages.
 */
package ch.sbb.prail2.client.android.data.model

data class ParkingPayAppError(
    override val appErrorCode: AppErrorCode,
    val message: String,
    val paymentMethodType: String,
    val sessionId: String
) : AppErrorType {
    override fun exceptionMessage() = "[\"message\": $message, \"code\": $code, \"paymentMethodType\": $paymentMethodType, \"sessionId\": $sessionId]"
}
