/*
 * Describes a response by a numeric code, an optional name and a string value.
 */
package ch.sbb.swisspass

interface AuthResponse {
    val code: Int
    val name: String?
    val value: String
}
