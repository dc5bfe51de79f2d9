/*
 * Lists the states a browser's installation can be in.
 */
package ch.sbb.swisspass

enum class BrowserStatus {
    INSTALLED,
    NOT_INSTALLED,
    DISABLED,
    OLD
}
