package ch.sbb.swisspass

import android.content.Context
import ch.sbb.swisspass.AuthRequest.RequestType

/**
 * Entry point for the authentication flows.
 * Use [initialize] to configure the client settings before calling any other method.
 * Login calls are executed via [login].
 * Other flows are initiated via the method [openSwissPassPage] and the [SwissPassPage]s.
 */
object SwissPassClient {

    internal lateinit var settings: Settings
        private set

    /**
     * Initialisation method which requires a [Context] and a [Settings].
     *
     * @param clientContext Application [Context].
     * @param clientSettings Application [Settings].
     */
    @Synchronized
    fun initialize(clientContext: Context, clientSettings: Settings) {
        // The settings are stored before AuthManager.init reads clientId from them. Every flow
        // below reads settings, so calling one before initialize throws
        // UninitializedPropertyAccessException.
        settings = clientSettings
        AuthManager.init(clientContext, settings.clientId)
    }

    /**
     * Reports only whether AuthManager's key store is available; no token is checked or refreshed
     * here.
     */
    fun isLoggedIn(): Boolean {
        return AuthManager.isKeyStoreAvailable2()
    }

    /**
     * Flow to refresh and fetch a new OAuth2 token.
     */
    fun requestToken(isForceRefresh: Boolean, listener: ResponseListener<TokenResponse>) {
        fun tokenCallback(response: AuthResponse) {
            // Expects AuthManager to deliver a TokenResponse for TOKEN requests; any other subtype
            // throws ClassCastException.
            listener.onResult(response as TokenResponse)
        }

        AuthManager.addRequest(AuthRequest(RequestType.TOKEN, settings, forceRefresh = isForceRefresh), ::tokenCallback)
    }

    /**
     * Method to start the registration flow.
     */
    fun register(listener: ResponseListener<AuthResponse>) {
        fun registerCallback(response: AuthResponse) {
            // Every outcome, success included, reaches the listener wrapped as an ErrorResponse.
            listener.onResult(ErrorResponse(response))
        }

        AuthManager.addRequest(AuthRequest(RequestType.REGISTER, settings), ::registerCallback)
    }

    /**
     * Method to open up a specific [SwissPassPage].
     */
    fun openSwissPassPage(page: SwissPassPage, listener: ResponseListener<AuthResponse>) {
        /**
         * Callback node definition.
         */
        fun errorForwarder(response: AuthResponse) {
            listener.onResult(response as ErrorResponse)
        }

        fun pageCallback(response: AuthResponse) {
            // A non-zero code from the forced refresh ends the flow. The page request is queued
            // only after a successful refresh, and name must be non-null here.
            if (response.code != 0) {
                listener.onResult(ErrorResponse(response.code, response.name!!))
            } else {
                AuthManager.addRequest(AuthRequest(RequestType.SWISSPASS_PAGE, settings, page = page), ::errorForwarder)
            }
        }

        // Always verify and refresh a new token first
        AuthManager.addRequest(AuthRequest(RequestType.TOKEN, settings, forceRefresh = true), ::pageCallback)
    }

    /**
     * Call this method to login the user with the given [scope].
     * The login is started again when the response code is 20001.
     */
    fun login(scope: ScopeSet, listener: ResponseListener<TokenResponse>) {
        /**
         * Callback node definition.
         */
        fun loginCallback(response: AuthResponse) {
            when (response.code) {
                20001 -> {
                    // Code 20001 restarts the whole login with the same scope and listener, so the
                    // listener receives only the first response with another code.
                    login(scope, listener)
                }
                else -> {
                    listener.onResult(response as TokenResponse)
                }
            }
        }

        // Start login flow with callback
        AuthManager.addRequest(AuthRequest(RequestType.LOGIN, settings, scope), ::loginCallback)
    }

    /**
     * Method to logout from current established session.
     */
    fun logout(listener: ResponseListener<AuthResponse>) {
        /**
         * Callback node definition.
         */
        fun logoutCallback(response: AuthResponse) {
            listener.onResult(response as ErrorResponse)
        }

        AuthManager.addRequest(AuthRequest(RequestType.LOGOUT, settings), ::logoutCallback)
    }

    /**
     * Method to reauthenticate user
     */
    fun reauthenticate(
        reauthenticationMethod: ReauthenticationMethod,
        screenLockInfoText: String,
        listener: ResponseListener<AuthResponse>
    ) {
        /**
         * Callback node definition.
         */
        fun reauthenticateCallback(response: AuthResponse) {
            // As in register, every outcome is wrapped as an ErrorResponse.
            listener.onResult(ErrorResponse(response))
        }

        // Start refresh token flow with callback
        fun tokenCallback(response: AuthResponse) {
            when (response.code) {
                // Reauthentication is queued only after the forced token refresh returns code 0;
                // otherwise the refresh's code and name are passed on.
                0 -> {
                    // Execute call
                    AuthManager.addRequest(
                        AuthRequest(
                            requestType = RequestType.REAUTHENTICATE,
                            sidSettings = settings,
                            reauthenticationMethod = reauthenticationMethod,
                            screenLockInfoText = screenLockInfoText
                        ),
                        ::reauthenticateCallback
                    )
                }
                else -> {
                    listener.onResult(ErrorResponse(response.code, response.name!!))
                }
            }
        }

        // Always verify and refresh a new token first
        AuthManager.addRequest(AuthRequest(RequestType.TOKEN, settings, forceRefresh = true), ::tokenCallback)
    }

    /**
     * Call to fetch the user info.
     */
    fun fetchUserInfo(listener: ResponseListener<UserInfoResponse>) {
        fun errorForwarder(response: AuthResponse) {
            listener.onResult(response as UserInfoResponse)
        }

        fun userInfoCallback(response: AuthResponse) {
            // The token is checked without a forced refresh. A non-zero code is passed on as a
            // UserInfoResponse with the same code and name, so the listener type stays the same.
            when (response.code) {
                0 -> {
                    // Execute call
                    AuthManager.addRequest(AuthRequest(RequestType.USERINFO, settings, forceRefresh = false), ::errorForwarder)
                }
                else -> {
                    listener.onResult(UserInfoResponse(response.code, response.name!!))
                }
            }
        }

        // Verify the token first
        AuthManager.addRequest(AuthRequest(RequestType.TOKEN, settings, forceRefresh = false), ::userInfoCallback)
    }
}
