package ch.sbb.swisspass

/**
 * Exposes a credential as a numeric code plus a name and a string value.
 */
interface CredentialInfo {
    fun getCode(): Int
    fun getName(): String
    fun getValue(): String
}
