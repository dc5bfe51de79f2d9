package ch.sbb.prail2.client.android.data.remote.interceptor

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import timber.log.Timber

class AuthInterceptor(private val swissPass: SwissPassRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Only requests whose last three path segments match an entry in RemoteServiceV2.apiPaths
        // get a token.
        val requestBuilder = if (originalRequest.needsAuthorization()) {
            try {
                // This blocks the OkHttp thread until a token is available. header() replaces any
                // existing Authorization value.
                originalRequest.newBuilder().header("Authorization", swissPass.tokenBlocking.toString())
            } catch (throwable: Throwable) {
                // Without a token the request is sent unchanged
                Timber.e("Error during obtain Swiwsspass token: $throwable ")
                originalRequest.newBuilder()
            }
        } else {
            originalRequest.newBuilder()
        }
        return chain.proceed(requestBuilder.build())
    }

    private fun Request.needsAuthorization(): Boolean {
        return RemoteServiceV2.apiPaths.contains(url.toPathString())
    }

    // Joins the last three path segments into "/a/b/c"
    private fun HttpUrl.toPathString(): String {
        // For example, .../api/v2/parking/permits gives "/v2/parking/permits". OkHttp always
        // returns at least one path segment, so reduce never runs on an empty list.
        return "/${pathSegments.takeLast(3).reduce { acc, s -> "$acc/$s" }}"
    }
}
