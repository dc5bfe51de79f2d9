/*
 * Wraps an auth response code and error texts together with an optional token string. It
 * classifies that token by how many dots it contains and extracts either a JWT subject or the
 * token's leading identifier.
 */
package ch.sbb.swisspass

/**
 * Holds a token together with the error information of a response.
 *
 * @property code response code
 * @property token token information
 */
class TokenResponse(
        override val code: Int = 0,
        private val message: String? = "",
        private val userErrorMessage: String = "",
        val token: String? = null,
        private val extras: ScopeSet? = null,
        private val detail: String? = null
) : AuthResponse {

    /**
     * Copies only the code, name and value of the other response; token, extras and detail keep
     * their defaults, so tokenType is NONE.
     */
    constructor(response: AuthResponse) :
            this(response.code, response.name, response.value)

    override val name: String?
        get() = message

    override val value: String
        get() = userErrorMessage

    val tokenType: TokenType
        get() {
            token?.let {
                if (token.isEmpty()) {
                    return TokenType.NONE
                }

                // The dot count decides the type. "a.b.c" has two dots and counts as JWT, "a.b" as
                // UID token and "abc" as random token; three or more dots give NONE.
                val count = token.count { it == '.' }

                return when (count) {
                    2 -> TokenType.JWT
                    1 -> TokenType.UID_TOKEN
                    0 -> TokenType.RANDOM_TOKEN
                    else -> TokenType.NONE
                }
            } ?: return TokenType.NONE
        }

    fun extractToken(): String? {
        return when (tokenType) {
            TokenType.JWT -> Jwt.parse(token)?.subject
            // For "abc.xyz" this yields "abc".
            TokenType.UID_TOKEN -> token?.split("\\.".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)
            else -> null
        }
    }

    enum class TokenType {
        UID_TOKEN, RANDOM_TOKEN, JWT, NONE
    }
}
