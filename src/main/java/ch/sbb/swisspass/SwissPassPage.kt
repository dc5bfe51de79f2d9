/*
 * Seven SwissPass page identifiers, one enum constant per page, nothing more.
 */
package ch.sbb.swisspass

enum class SwissPassPage {
    ACCOUNT_MANAGEMENT, TOKEN_MANAGEMENT, LOGIN_DATA_MANAGEMENT, LINK_CARD_MANAGEMENT, INFO_SWISSPASS, INFO_ABOS, CONTACT_FORM
}
