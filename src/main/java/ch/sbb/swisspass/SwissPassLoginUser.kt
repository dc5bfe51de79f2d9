/*
 * Holds optional profile fields for a logged-in user, each defaulting to null.
 */
package ch.sbb.swisspass

import java.util.Date

data class SwissPassLoginUser(
    val firstName: String? = null,
    val lastName: String? = null,
    val loginEmail: String? = null,
    val birthDate: Date? = null,
    val userId: String? = null
)
