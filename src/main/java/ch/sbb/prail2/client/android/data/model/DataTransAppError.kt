/*
 * An app error tagged with the payment method type it occurred for.
 */
package ch.sbb.prail2.client.android.data.model

data class DataTransAppError(
    override val appErrorCode: AppErrorCode,
    val message: String,
    val paymentMethodType: String,
) : AppErrorType {

    /**
     * The values are written unescaped, so a message containing quotes yields an ambiguous string.
     */
    override fun exceptionMessage(): String {
        return "[\"message\": $message, \"code\": $code, \"paymentMethodType\": $paymentMethodType]"
    }
}
