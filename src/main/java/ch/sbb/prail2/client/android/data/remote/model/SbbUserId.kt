/*
 * Wraps a nullable userId, which is null when not supplied.
 */
package ch.sbb.prail2.client.android.data.remote.model

data class SbbUserId(
    val userId: String? = null
)
