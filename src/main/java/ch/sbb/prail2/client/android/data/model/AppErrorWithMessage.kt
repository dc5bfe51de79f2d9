/*
 * An app error carrying a message and the request it came from.
 */
package ch.sbb.prail2.client.android.data.model

data class AppErrorWithMessage(
    override val appErrorCode: AppErrorCode,
    val message: String,
    val request: String
) : AppErrorType {

    /**
     * The values are not quoted, so message "x" gives ["message": x, ...].
     */
    override fun exceptionMessage(): String {
        return "[\"message\": $message, \"code\": $code, \"request\": $request]"
    }

    override fun toString(): String {
        return "AppError(appErrorCode=$appErrorCode, message=$message, request=$request)"
    }
}
