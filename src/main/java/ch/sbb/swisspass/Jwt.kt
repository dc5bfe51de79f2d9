/*
 * Decodes and checks the claims of a JSON Web Token. parse takes the second dot-separated segment,
 * Base64URL-decodes it through extractPayload and decodePayload, and maps the JSON onto the
 * constructor fields. The Gson instance reads audience through ArrayStringDeserializer and
 * birthdate as yyyy-MM-dd, and any failure yields null instead of an exception. validate then
 * checks a parsed token's issuer, audience and expiration, logging a warning for the check that
 * fails.
 */
package ch.sbb.swisspass

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import java.io.UnsupportedEncodingException
import java.util.Date
import org.slf4j.LoggerFactory

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and claims missing
 * from the JSON keep these defaults, such as an empty audience list.
 */
class Jwt(
    @SerializedName("sub") val subject: String? = null,
    @SerializedName("aud") val audience: ParsedStringList = ParsedStringList(emptyList()),
    @SerializedName("auth_time") private val authTime: Long? = null,
    @SerializedName("iss") val issuer: String? = null,
    @SerializedName("exp") val expiration: Long? = null,
    @SerializedName("iat") private val issuedAt: Long? = null,
    @SerializedName("sn") val surname: String? = null,
    @SerializedName("givenname") val givenName: String? = null,
    @SerializedName("authenEmail") val authenEmail: String? = null,
    @SerializedName("birthdate") val birthdate: Date? = null,
    @SerializedName("azp") val authorizedParty: String? = null,
) {
    companion object {

        private val GSON: Gson = GsonBuilder()
            .registerTypeAdapter(ParsedStringList::class.java, ArrayStringDeserializer())
            .setDateFormat("yyyy-MM-dd")
            .create()

        private val LOG = LoggerFactory.getLogger(Jwt::class.java)

        /**
         * Parses a JWT string into a [Jwt] object or null.
         *
         * @param token JWT
         * @return parsed [Jwt] or null
         */
        fun parse(token: String?): Jwt? {
            val payload = Jwt.extractPayload(token)

            var result: Jwt? = null
            // An empty payload, from a null, undotted or undecodable token, skips Gson and returns
            // null.
            if (payload.isNotEmpty()) {
                try {
                    // Malformed JSON is swallowed, so callers see null for it just as for a
                    // missing payload.
                    result = Jwt.GSON.fromJson(payload, Jwt::class.java)
                } catch (e: JsonSyntaxException) { //NOSONAR
                }
            }
            return result
        }

        /**
         * Extracts the payload of the token.
         *
         * @param token the full token
         * @return the token payload without signature
         */
        fun extractPayload(token: String?): String {
            if (token.isNullOrEmpty()) return ""
            // For "h.p.s" the split yields [h, p, s] and index 1 is "p". A token without a dot has
            // no index 1 and returns an empty string.
            return decodePayload(token.split('.').getOrNull(1) ?: return "")
        }

        /**
         * Decodes the Base64 payload part.
         *
         * @param part the payload without signature to decode
         * @return the decoded payload as JSON String
         */
        private fun decodePayload(part: String): String {
            return try {
                // URL_SAFE decodes the alphabet that uses - and _ in place of + and /. Invalid
                // Base64 throws IllegalArgumentException, which becomes an empty result below.
                val decoded = Base64.decode(part, Base64.URL_SAFE)
                // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                String(decoded ?: "".toByteArray(charset = Charsets.UTF_8))
            } catch (e: IllegalArgumentException) { //NOSONAR
                ""
            } catch (e: UnsupportedEncodingException) { //NOSONAR
                ""
            }
        }

        /**
         * Validate a token for audience, issuer and expiration
         *
         * @param token the token to validate
         * @param clientId the token audience to be validated
         * @param issuer the issuer
         * @return true if all checks are ok
         */
        fun validate(token: Jwt, clientId: String, issuer: String): Boolean {
            // The && chain short-circuits, so the checks run in this order and only the first
            // failing one logs its warning.
            return token.validateIssuer(issuer) && token.validateAudience(clientId) && token.validateExpiration()
        }

        private fun Jwt.validateAudience(clientId: String): Boolean {
            var result = this.audience.values.any { it == clientId }
            // With more than one audience, membership no longer counts and the authorized party
            // alone decides. For example, aud [a, b] with azp a passes for clientId a, but with
            // azp null it fails even though a is listed.
            if (this.audience.values.size > 1) result = this.authorizedParty == clientId
            if (!result) LOG.warn("Audience validation failed")

            return result
        }

        private fun Jwt.validateExpiration(): Boolean {
            // exp is in seconds, so the millisecond clock is divided by 1000. An exp equal to the
            // current second already fails, and a missing exp always fails.
            val result = this.expiration != null && this.expiration > System.currentTimeMillis() / 1000
            if (!result) LOG.warn("Expiration validation failed")
            return result
        }

        private fun Jwt.validateIssuer(issuer: String): Boolean {
            return (this.issuer == issuer).also { if (!it) LOG.warn("Issuer validation failed") }
        }
    }

    /**
     * Compares every claim field, including the private authTime and issuedAt that have no public
     * getter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Jwt) return false
        if (subject != other.subject) return false
        if (audience != other.audience) return false
        if (authTime != other.authTime) return false
        if (issuer != other.issuer) return false
        if (expiration != other.expiration) return false
        if (issuedAt != other.issuedAt) return false
        if (surname != other.surname) return false
        if (givenName != other.givenName) return false
        if (authenEmail != other.authenEmail) return false
        if (birthdate != other.birthdate) return false
        if (authorizedParty != other.authorizedParty) return false

        return true
    }

    override fun hashCode(): Int {
        // On a nullable String, hashCode resolves to Kotlin's extension, which gives 0 for null,
        // like the explicit null-safe terms below.
        var result = subject.hashCode()
        result = 31 * result + audience.hashCode()
        result = 31 * result + (authTime?.hashCode() ?: 0)
        result = 31 * result + (issuer.hashCode())
        result = 31 * result + (expiration?.hashCode() ?: 0)
        result = 31 * result + (issuedAt?.hashCode() ?: 0)
        result = 31 * result + (surname?.hashCode() ?: 0)
        result = 31 * result + (givenName?.hashCode() ?: 0)
        result = 31 * result + (authenEmail?.hashCode() ?: 0)
        result = 31 * result + (birthdate?.hashCode() ?: 0)
        result = 31 * result + (authorizedParty?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JWT(sub=$subject, aud=$audience, authTime=$authTime, iss=$issuer, exp=$expiration, iat=$issuedAt, sn=$surname, givenname=$givenName, authenEmail=$authenEmail, birthdate=$birthdate, azp=$authorizedParty)"
    }
}
