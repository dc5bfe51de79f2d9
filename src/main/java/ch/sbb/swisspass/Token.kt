/*
 * Holds an OAuth-style token parsed by Gson, mapping its snake_case JSON fields to Kotlin
 * properties.
 */
package ch.sbb.swisspass

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing timestamp becomes the construction time.
 */
data class Token(
    @SerializedName("access_token") val accessToken: String? = "",
    @SerializedName("token_type") val tokenType: String? = "",
    @SerializedName("expires_in") val expiresInSeconds: Long? = 0L,
    @SerializedName("refresh_token") val refreshToken: String? = "",
    @SerializedName("scope") val scope: String? = "",
    @SerializedName("timestamp") val timestampMillis: Long? = System.currentTimeMillis(),
    @SerializedName("id_token") val idToken: String? = ""
)
