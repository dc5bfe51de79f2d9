/*
 * Derives an error's code from its AppErrorCode key.
 */
package ch.sbb.prail2.client.android.data.model

interface AppErrorType : ErrorException {

    val appErrorCode: AppErrorCode

    override val code: String get() = appErrorCode.key

    /**
     * Overrides only to re-expose the ErrorException default.
     */
    override fun exception(): Exception = super.exception()
}
