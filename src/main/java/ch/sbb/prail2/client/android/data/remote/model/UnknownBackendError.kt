/*
 * Carries a failed call's message, status code, request method, host, path and raw body and
 * renders them all as one bracketed text for ErrorException; code falls back to the generic001
 * key.
 */
package ch.sbb.prail2.client.android.data.remote.model

import ch.sbb.prail2.client.android.data.model.BackendErrorCode
import ch.sbb.prail2.client.android.data.model.ErrorException

data class UnknownBackendError(
    override val code: String = BackendErrorCode.generic001.key,
    val message: String,
    val statusCode: String,
    val requestMethod: String,
    val requestHost: String,
    val requestPath: String,
    val responseBody: String
) : ErrorException {
    override fun exception(): Exception = super.exception()
    override fun exceptionMessage(): String =
        "[\"message\": $message, \"code\": $code, \"statusCode\": $statusCode, " +
                "\"requestMethod\": $requestMethod, \"requestHost\": $requestHost, " +
                "\"requestPath\": $requestPath, " +
                "\"responseBody\": $responseBody" +
                "]"

    // Gson may leave non-null fields unset; touching the value reveals that.
    fun isValidAfterParsing(): Boolean = try {
        // The default for code is applied only in the constructor, which Gson can skip, so code
        // may still be null here; trim then throws and the check yields false.
        code.trim()
        true
    } catch (e: Exception) {
        false
    }

}
