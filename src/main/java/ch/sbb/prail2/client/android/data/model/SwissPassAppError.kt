/*
 * Describes a SwissPass failure with message, request and screen, rendered as a bracketed
 * key-value string.
 */
package ch.sbb.prail2.client.android.data.model

data class SwissPassAppError(
    override val appErrorCode: AppErrorCode,
    val message: String,
    val request: String,
    val screen: String
) : AppErrorType {
    override fun exceptionMessage() = "[\"message\": $message, \"code\": $code, \"request\": $request, \"screen\": $screen]"
}
