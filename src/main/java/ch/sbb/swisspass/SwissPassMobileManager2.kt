/*
 * Keeps the settings and token provider and drives SwissPassMobileManager through token-based
 * flows, each a chain of callbacks that forwards the first failure to the caller's listener.
 * initialize must run first: until then the lateinit fields are unset and any flow throws on first
 * access.
 */
package ch.sbb.swisspass

import android.content.Context

object SwissPassMobileManager2 {

    private lateinit var tokenProvider: AuthClient
    lateinit var settings: SwissPassMobileSettings
        private set

    @Synchronized
    fun initialize(clientContext: Context, settings: SwissPassMobileSettings, tokenProvider: AuthClient) {
        this.tokenProvider = tokenProvider
        this.settings = settings
        SwissPassMobileManager.getInstance().initialize(clientContext,tokenProvider)
    }

    /**
     * Checks only settings; both fields are set together in initialize.
     */
    val isInitialized: Boolean
        get() = this::settings.isInitialized

    val isSessionValid: Boolean
        get() = SwissPassMobileManager.getInstance().isSessionValid

    /**
     * Chain: requestAgb, then on code 0 a token request with true, then activate with that token,
     * then onActivated on success. A valid session skips all of it and reports a new ErrorResponse
     * at once.
     */
    fun ensureAgbAccepted(listener: ResponseListener<AuthResponse>) {
        if (isSessionValid) {
            listener.onResult(ErrorResponse())
            return
        }
        val agbAcceptCallback = object : ResponseListener<ErrorResponse> {
            override fun onResult(result: ErrorResponse) {
                if (result.code == 0)
                    // onActivated runs before the listener hears of success, so the manager is
                    // already updated when the caller reacts.
                    SwissPassMobileManager.getInstance().onActivated(settings)
                listener.onResult(result)
            }
        }
        val agbTokenCallback = object : ResponseListener<TokenResponse> {
            override fun onResult(result: TokenResponse) {
                if (result.code != 0)
                    listener.onResult(ErrorResponse(result))
                else
                    SwissPassMobileManager.getInstance().activate(settings, result.token!!, agbAcceptCallback)
            }
        }
        val tokenRefreshAfterAgbCallback = object : ResponseListener<ErrorResponse> {
            override fun onResult(result: ErrorResponse) {
                if (result.code == 0)
                    tokenProvider.requestToken(true, agbTokenCallback)
                else listener.onResult(result)
            }
        }
        SwissPassMobileManager.getInstance().requestAgb(tokenRefreshAfterAgbCallback,settings.getSwissPassMobileAgbUrl())
    }

    fun refreshSession(listener: ResponseListener<AuthResponse>?) {
        // Settings are reset before any token is fetched, so they stay reset even if deactivation
        // fails.
        SwissPassMobileManager.getInstance().resetSettings()
        val resultForwardCallback = object : ResponseListener<AuthResponse> {
            override fun onResult(result: AuthResponse) {
                listener?.onResult(ErrorResponse(result))
            }
        }
        val sessionTokenCallback = object : ResponseListener<TokenResponse> {
            override fun onResult(result: TokenResponse) {
                // Deactivation runs whether or not a token was obtained, with an empty token when
                // the request failed; the token is requested with false, unlike in the other
                // flows.
                if (result.code == 0)
                    SwissPassMobileManager.getInstance().deactivate(settings, result.token!!,true, resultForwardCallback)
                else
                    SwissPassMobileManager.getInstance().deactivate(settings, "",true, resultForwardCallback)
            }
        }
        tokenProvider.requestToken(false, sessionTokenCallback)
    }

    fun fetchUserInfo(listener: ResponseListener<ApiErrorResult>) {
        val userInfoTokenCallback = object : ResponseListener<TokenResponse> {
            override fun onResult(result: TokenResponse) {
                if (result.code != 0)
                    listener.onResult(ApiErrorResult(result))
                else
                SwissPassMobileManager.getInstance().checkAccountStatus(settings, result.token!!,null, listener)
            }
        }
        // On success the caller's listener goes straight to checkAccountStatus.
        tokenProvider.requestToken(true, userInfoTokenCallback)
    }
}
