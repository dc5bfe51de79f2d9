package ch.sbb.swisspass

internal class ApiErrorResult(
    private val code: Int = 0,
    private val message: String? = "",
    private val userErrorMessage: String = "",
    private val accountStatus: AccountStatus? = null
) : CredentialInfo {

    /**
     * getName maps to message and getValue maps to userErrorMessage; accountStatus stays null.
     */
    constructor(response: CredentialInfo) : this(
        response.getCode(),
        response.getName(),
        response.getValue(),
        null
    )

    /**
     * A status-only result has code 0 and empty messages.
     */
    constructor(accountStatus: AccountStatus) : this(
        0,
        "",
        "",
        accountStatus
    )

    override fun getCode(): Int {
        return code
    }

    override fun getName(): String? {
        return message
    }

    override fun getValue(): String {
        return userErrorMessage
    }

}
