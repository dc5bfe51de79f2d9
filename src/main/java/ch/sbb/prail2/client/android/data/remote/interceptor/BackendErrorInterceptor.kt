/*
 * Rewrites every response body after the call. For a failed response, the body is replaced with a
 * JSON-serialised error, which is also reported to analytics. parseError tries to read the raw
 * body as a BackendError and falls back to buildUnknownError, which summarises the response from
 * its status, request and message.
 */
package ch.sbb.prail2.client.android.data.remote.interceptor

import ch.sbb.prail2.client.android.AnalyticsReporter
import ch.sbb.prail2.client.android.data.model.ErrorException
import ch.sbb.prail2.client.android.data.remote.model.BackendError
import ch.sbb.prail2.client.android.data.remote.model.UnknownBackendError

import com.google.gson.Gson

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import timber.log.Timber

class BackendErrorInterceptor(private val gson: Gson) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // string() consumes the body, so the response must be rebuilt below with a fresh body that
        // keeps the original content type. A missing body becomes an empty string.
        var body = response.body?.string() ?: ""
        if (!response.isSuccessful) {
            val backendError = parseError(body, response)
            body = gson.toJson(backendError)
            AnalyticsReporter.recordError(backendError)
        }
        return response.newBuilder()
            .body(body.toResponseBody(response.body?.contentType()))
            .build()
    }

    private fun parseError(rawBody: String?, response: Response): ErrorException {
        val defaultError = buildUnknownError(rawBody, response)
        // A parse exception, or a parsed result that fails isValidAfterParsing, yields the default
        // error instead.
        return try {
            gson.fromJson(rawBody, BackendError::class.java)
                .takeIf { it.isValidAfterParsing() }
                ?: defaultError
        } catch (e: Exception) {
            Timber.e(e)
            defaultError
        }
    }

    private fun buildUnknownError(rawBody: String?, response: Response): UnknownBackendError {
        val code = response.code.toString()
        val method = response.request.method.ifEmpty { "-" }
        val host = response.request.url.host.ifEmpty { "-" }
        val path = response.request.url.pathSegments.joinToString("/").ifEmpty { "-" }
        // With an empty status message, a 404 GET to path segments [api, v2] gets the title "404
        // GET {host} api/v2".
        val title = response.message.ifEmpty { "$code $method $host $path" }
        return UnknownBackendError(
            message = title,
            statusCode = code,
            requestMethod = method,
            requestHost = host,
            requestPath = path,
            responseBody = rawBody.orEmpty()
        )
    }
}
