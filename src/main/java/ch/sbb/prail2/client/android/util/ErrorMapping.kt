/*
 * Describes the dialog buttons for an error code; only the primary title is required.
 */
package ch.sbb.prail2.client.android.util

data class ErrorMapping(
    val errorCode: String,
    val primaryButtonTitle: Int,
    val primaryButtonAction: ErrorAction? = null,
    val secondaryButtonTitle: Int? = null,
    val secondaryButtonAction: ErrorAction? = null,
)
