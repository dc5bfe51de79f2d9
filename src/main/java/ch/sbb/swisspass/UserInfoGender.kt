package ch.sbb.swisspass

/**
 * Gender of the user info; UNSPECIFIED for empty or unknown values.
 */
enum class UserInfoGender {
    MALE,
    FEMALE,
    UNSPECIFIED
}
