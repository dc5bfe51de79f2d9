/*
 * Wraps an error as an AuthResponse: name returns the message and value returns the user-facing
 * error text.
 */
package ch.sbb.swisspass

class ApiErrorResult(
    override val code: Int = 0,
    private val message: String? = "",
    private val userErrorMessage: String = "",
    val accountStatus: AccountStatus? = null
) : AuthResponse {

    /**
     * Copies code, name and value from any response; accountStatus stays null.
     */
    constructor(response: AuthResponse) : this(
        response.code,
        response.name,
        response.value,
        null
    )

    /**
     * Carries only an account status, with code 0 and empty texts.
     */
    constructor(accountStatus: AccountStatus) : this(
        0,
        "",
        "",
        accountStatus
    )

    override val name: String?
        get() = message

    override val value: String
        get() = userErrorMessage

}
