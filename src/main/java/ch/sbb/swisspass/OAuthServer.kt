package ch.sbb.swisspass

/**
 * The OAuth server a token comes from; its name is sent as the auth-idp header.
 */
enum class OAuthServer {
    SWISS_PASS
}
