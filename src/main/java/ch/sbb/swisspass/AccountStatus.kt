/*
 * Lists the account states an ApiErrorResult can carry.
 */
package ch.sbb.swisspass

enum class AccountStatus {
    // account status
    ACTIVATION_POSSIBLE,
    ACCOUNT_BLOCKED,
    NO_SWISSPASSCARD,
    TOO_MANY_ACTIVATION
}
