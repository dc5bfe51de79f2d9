/*
 * Error value holding a message plus its dynamic link and deep link, rendered as a bracketed
 * key-value string.
 */
package ch.sbb.prail2.client.android.data.model

data class DynamicLinkAppError(
    override val appErrorCode: AppErrorCode,
    val message: String,
    val dynamicLink: String,
    val deepLink: String
) : AppErrorType {
    override fun exceptionMessage(): String = "[\"message\": $message, \"code\": $code, \"dynamicLink\": $dynamicLink, \"deepLink\": $deepLink]"
}
