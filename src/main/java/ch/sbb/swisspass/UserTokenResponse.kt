package ch.sbb.swisspass

class UserTokenResponse(
        override val code: Int = 0,
        private val message: String? = "",
        private val userErrorMessage: String = "",
        val userInfo: UserInfo? = null,
        private val detail: String? = null
) : CredentialInfo {

    /**
     * Copies only code, name and value; userInfo and detail stay null.
     */
    constructor(response: CredentialInfo) :
            this(response.code, response.name, response.value)

    override val name: String?
        get() = message

    override val value: String
        get() = userErrorMessage
}
