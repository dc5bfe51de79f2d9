package ch.sbb.prail2.client.android.data.remote.interceptor

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import timber.log.Timber

class AuthInterceptor(private val swissPass: SwissPassRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Only requests under one of the paths of RemoteServiceV2.paths get a token.
        val requestBuilder = if (originalRequest.needsAuthorization()) {
            try {
                // This blocks the OkHttp thread until a token is available. header() replaces any
                // existing Authorization value.
                originalRequest.newBuilder().header("Authorization", swissPass.getTokenBlocking().toString())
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
        // A sub-path such as /api/v2/parking-permits/{id}/refund falls under its listed path.
        return RemoteServiceV2.paths.any { url.encodedPath == it || url.encodedPath.startsWith("$it/") }
    }
}
