/*
 * A payment error that also records the transaction id alongside the payment method type.
 */
package ch.sbb.prail2.client.android.data.model

data class DataTransPaymentAppError(
    override val appErrorCode: AppErrorCode,
    val message: String,
    val paymentMethodType: String,
    val transactionId: String
) : AppErrorType {

    /**
     * Same layout as DataTransAppError with transactionId appended last.
     */
    override fun exceptionMessage(): String {
        return "[\"message\": $message, \"code\": $code, \"paymentMethodType\": $paymentMethodType," +
                " \"transactionId\": $transactionId]"
    }
}
