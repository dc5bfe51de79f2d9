/*
 * An AuthResponse that carries an error code, an internal message exposed as name and a
 * user-facing message exposed as value. The second constructor copies those three values from any
 * other AuthResponse.
 */
package ch.sbb.swisspass

class ErrorResponse : AuthResponse {
    override val code:Int
    override val name:String?
        get() = message

    override val value:String
        get() = userErrorMessage

    private val message:String?
    private val userErrorMessage:String

    @JvmOverloads
    constructor(code:Int = 0, message:String? = "", userErrorMessage:String = "") {
        this.code = code
        this.message = message
        this.userErrorMessage = userErrorMessage
    }

    constructor(response:AuthResponse) {
        code = response.code
        message = response.name
        userErrorMessage = response.value
    }
}
