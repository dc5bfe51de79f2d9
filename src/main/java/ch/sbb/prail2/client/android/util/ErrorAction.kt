/*
 * Four error follow-up actions, each matched by a same-named callback in ErrorActionListener.
 */
package ch.sbb.prail2.client.android.util

enum class ErrorAction {
    FEEDBACK,
    REDIRECT_TO_PAYMENT_METHODS,
    RETRY,
    REDIRECT_TO_TWINT_WEBSITE
}
