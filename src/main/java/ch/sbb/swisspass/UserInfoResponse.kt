/*
 * Carries an optional user info payload alongside an auth response code, exposing the message as
 * name and the user error text as value.
 */
package ch.sbb.swisspass

class UserInfoResponse(
        override val code: Int = 0,
        private val message: String? = "",
        private val userErrorMessage: String = "",
        val userInfo: UserInfo? = null,
        private val detail: String? = null
) : AuthResponse {

    constructor(response: AuthResponse) :
            this(response.code, response.name, response.value)

    override val name: String?
        get() = message

    override val value: String
        get() = userErrorMessage
}
