/*
 * Holds an error body that Gson maps from a backend response, filling code from backendErrorCode,
 * and renders message, code and traceId as one bracketed text for ErrorException.
 */
package ch.sbb.prail2.client.android.data.remote.model

import ch.sbb.prail2.client.android.data.model.ErrorException
import com.google.gson.annotations.SerializedName

data class BackendError(
    val message: String,

    @SerializedName("backendErrorCode")
    override val code: String,

    val traceId: String

) : ErrorException {
    override fun exception(): Exception = super.exception()

    override fun exceptionMessage(): String =
        "[\"message\": $message, \"code\": $code, \"traceId\": $traceId]"

    // Gson may leave non-null fields unset; touching the value reveals that.
    fun isValidAfterParsing(): Boolean = try {
        // If Gson left traceId null, this call throws, and the method returns false.
        traceId.trim()
        true
    } catch (e: Exception) {
        false
    }
}
