package ch.sbb.swisspass

import android.content.Context

/**
 * Base for clients that obtain tokens for one Environment.
 */
abstract class AuthClient(context: Context, val environment: Environment) {

    /**
     * Defaults to the application's package name. It is open so subclasses can supply another id.
     */
    open val uniqueClientID: String = context.applicationContext.packageName

    /**
     * Requests a token
     *
     * @param listener the result callback, handles the token
     * @see requestToken(refresh, listener)
     */
    abstract fun requestToken(listener: ResponseListener<TokenResponse>)

    /**
     * Requests a token
     *
     * @param listener the result callback, handles the token
     */
    abstract fun requestToken(refresh: Boolean, listener: ResponseListener<TokenResponse>)

    /**
     * @return the associated [OAuthServer]
     */
    abstract fun getOAuthServer(): OAuthServer
}
