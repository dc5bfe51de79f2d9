/*
 * Runs an OAuth sign-in flow from one process-wide object. Callers queue requests through
 * addRequest, and each request runs on its own thread through processRequest. The handler then
 * answers at once from the stored token, or starts a browser page, a screen-lock activity or an
 * HTTP call. Browser and screen-lock flows finish later, when the hosting code calls a
 * handle*Response method or cancelRequest, which finds the pending entry by id. Every outcome goes
 * through finalizeRequest, and init or initWithClient must run first because the context, store
 * and client are read with !! or lateinit. In this file, AuthRequest names the RequestListenerPair
 * alias and AuthRequestData names the request data class.
 */
package ch.sbb.swisspass

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.provider.Browser
import ch.sbb.swisspass.AuthRequest as AuthRequestData
import ch.sbb.swisspass.CustomTabHelper as CustomTabLauncher
import ch.sbb.swisspass.Jwt.Companion as IdTokenValidator
import ch.sbb.swisspass.LocaleHelper as LocaleUtil
import ch.sbb.swisspass.RequestListenerPair as AuthRequest
import ch.sbb.swisspass.ScopeParser as ScopeUtil
import ch.sbb.swisspass.TokenStore as TokenStorage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.slf4j.LoggerFactory
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps all state in a single object, so every thread that handles a request shares the same
 * pending list, token store, callback and PKCE verifier.
 */
internal object AuthManager {
    private val LOG = LoggerFactory.getLogger(AuthManager::class.java)

    /**
     * Set to the application context by initWithClient and read with !! by the browser,
     * screen-lock and register paths, so those paths throw if init has not run.
     */
    private var appContext: Context? = null
    /**
     * Assigned only in initWithClient; any HTTP call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var httpClient: OkHttpClient
    /**
     * Stays null until initWithClient. getSessionId, setSessionId and clearSession then return
     * null, while the other readers force it with !!.
     */
    private var storage: TokenStorage? = null
    /**
     * Holds the callback from the latest handleLogin/Register/ReauthenticateResponse or
     * cancelRequest call. It is used once, through onClosed in finalizeRequest or onResult in
     * notifyRequestNotFound, and then cleared.
     */
    private var loginCallback: LoginCallback? = null
    /**
     * A single PKCE verifier for the whole process. executeAuthorize replaces it on every login
     * and executeTokenRequest sends whatever value is current, so a code exchange pairs with the
     * most recently started authorize call.
     */
    private var codeVerifier = ""

    private val gson = Gson()
    /**
     * Copy-on-write, so request threads can loop over a snapshot while other threads add or remove
     * entries. An entry stays from addRequest until finalizeRequest removes every entry with its
     * requestId.
     */
    private val pendingRequests = CopyOnWriteArrayList<AuthRequest>()
    /**
     * True while a RefreshTokenTask runs; handleTokenRequest sets it through compareAndSet and
     * RefreshTokenTask.onPostExecute clears it.
     */
    private val refreshInProgress = AtomicBoolean(false)


    /**
     * Every request ends here. The request is removed first, so no later lookup can find it; then
     * any LoginCallback is closed and forgotten; then the listener gets the response. The response
     * must be non-null because it is forced with !! for the log line. This runs on the main thread
     * when called from an AsyncTask's onPostExecute and on a plain worker thread otherwise.
     */
    private fun finalizeRequest(request: AuthRequest, response: AuthResponse?) {
        val requestType = request.request.requestType
        LOG.info("Finalize RequestType: '{}', errorCode: '{}'", requestType, response!!.code)
        removeRequest(request)
        if (loginCallback != null) {
            loginCallback!!.onClosed()
            loginCallback = null
        }
        if (request.listener != null) {
            request.listener.onResult(response)
        }
    }

    /**
     * Synchronized on AuthManager and matched by requestId rather than by identity. A copy
     * carrying a new code, as in processLoginAsync, therefore still removes the original entry,
     * and all entries sharing the id are removed together.
     */
    @Synchronized
    private fun removeRequest(authRequest: AuthRequest) {
        pendingRequests.removeAll { it.request.requestId == authRequest.request.requestId }
    }

    /**
     * Returns the stored token with accessToken and refreshToken blanked, so only fields such as
     * scope and idToken stay readable; RefreshTokenTask relies on this to reuse the previous
     * idToken.
     */
    fun getTokenCopy(): Token? {
        val token = currentToken() ?: return null
        return token.copy(accessToken = "", refreshToken = "")
    }

    /**
     * Keeps the caller's scope only when it contains COMPANION; a null or any other scope is
     * replaced by an empty ScopeSet before the authorize page opens. The entry then stays pending
     * until handleLoginResponse or cancelRequest reports back.
     */
    private fun login(request: AuthRequestData) {
        LOG.info("login")
        if (request.scope != null && request.scope.contains(ScopeSet.ScopeValue.COMPANION)) {
            executeAuthorize(request)
        } else {
            executeAuthorize(request.copy(scope = ScopeSet()))
        }
    }

    /**
     * Refuses with 20004 when the stored token has a non-empty refresh token, answering the
     * listener directly, or simply returning when there is no listener. A token whose refresh
     * token is null or empty still goes on to the registration page.
     */
    private fun register(request: AuthRequest) {
        LOG.info("register")
        val token = currentToken()

        if (token != null) {

            val userAlreadyLoggedIn = token.refreshToken?.isNotEmpty() ?: false

            if (userAlreadyLoggedIn) {
                val listener = request.listener ?: return
                listener.onResult(ErrorResponse(
                    20004,
                    "Request cannot be processed while user is logged in"
                ))
                return
            }
        }
        executeRegister(request.request)
    }

    /**
     * Finds the first REAUTHENTICATE entry whose id contains requestId. A result of 0 finishes
     * with a default ErrorResponse. Any other result finishes with that code, errorMessage (which
     * must be non-null) and the localized error_reauth text. When nothing matches, the
     * LoginCallback gets onResult instead.
     */
    private fun processReauthenticateAsync(requestId: String, authenticationResult: Int, errorMessage: String?) {
        for (request in pendingRequests) {
            if ((request.request.requestType == AuthRequestData.RequestType.REAUTHENTICATE)
                && request.request.requestId.contains(requestId)) {
                var response: ErrorResponse = ErrorResponse()

                if (authenticationResult != 0) {

                    response = ErrorResponse(
                        authenticationResult,
                        errorMessage!!,
                        appContext!!.resources.getString(R.string.error_reauth)
                    )
                }

                // Waits 500 ms on this worker thread before finishing; an interrupt is only
                // logged, and the request is still finalized.
                try {
                    Thread.sleep(500L, 0)
                } catch (e: InterruptedException) {
                    LOG.debug("processReauthenticateResponse timer interrupted: ", e)
                }

                finalizeRequest(request, response)
                return
            }
        }
        notifyRequestNotFound(requestId)
    }

    /**
     * Needs a stored refresh token, otherwise it returns 30001. DEVICE_SCREENLOCK requires
     * platform support, a secure keyguard and canAuthenticate; FINGERPRINT_ONLY requires those
     * plus a usable fingerprint. A method whose checks fail, or any other method value, ends with
     * 20005.
     */
    private fun reauthenticate(request: AuthRequest) {
        LOG.info("reauthenticate")

        if (hasRefreshToken(currentToken())) {

            if (request.request.reauthenticationMethod == ReauthenticationMethod.DEVICE_SCREENLOCK &&
                DeviceSecurity.isPlatformSupported() &&
                DeviceSecurity.isKeyguardSecure(appContext!!) &&
                DeviceSecurity.canAuthenticate(appContext!!)) {
                executeScreenLock(request.request, ReauthenticationMethod.DEVICE_SCREENLOCK)

            } else if (request.request.reauthenticationMethod == ReauthenticationMethod.FINGERPRINT_ONLY &&
                DeviceSecurity.isPlatformSupported() &&
                DeviceSecurity.isKeyguardSecure(appContext!!) &&
                DeviceSecurity.canAuthenticate(appContext!!) &&
                DeviceSecurity.isFingerprintUsable(appContext)) {
                executeScreenLock(request.request, ReauthenticationMethod.FINGERPRINT_ONLY)

            } else {
                finalizeRequest(request, TokenResponse(20005, "Reauth method not available"))
            }
        } else {
            finalizeRequest(request, TokenResponse(30001, "no token"))
        }
    }

    /**
     * Starts ScreenLockActivity with FLAG_ACTIVITY_NEW_TASK, which Android requires when an
     * activity is launched from the application context. The requestId extra lets the result be
     * matched back to the pending entry. At most one of the two lock flags is set.
     */
    private fun executeScreenLock(request: AuthRequestData, reauthenticationMethod: ReauthenticationMethod) {
        LOG.info("execute screenlock request")
        val intent = Intent(appContext, ScreenLockActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("REQUEST_ID", request.requestId)

        if(reauthenticationMethod == ReauthenticationMethod.DEVICE_SCREENLOCK){
            intent.putExtra("USE_SCREEN_LOCK", true)
        }
        else if(reauthenticationMethod == ReauthenticationMethod.FINGERPRINT_ONLY){
            intent.putExtra("USE_FINGERPRINT_LOCK", true)
        }

        intent.putExtra("SCREEN_LOCK_INO_TEXT", request.screenLockInfoText)
        appContext!!.startActivity(intent)
    }

    // Revokes the refresh token (if any), clears the stored tokens and completes the request
    private fun logout(request: AuthRequest) {
        LOG.info("logout")

        val refreshToken = currentToken()?.refreshToken
        if (refreshToken != null) {
            // The form body is the encoded query string from Uri.Builder, for example
            // token=...&token_type_hint=refresh_token&client_id=...
            val body = Uri.Builder()
                .appendQueryParameter("token", refreshToken)
                .appendQueryParameter("token_type_hint", "refresh_token")
                .appendQueryParameter("client_id", request.request.sidSettings.clientId)
                .build()
                .query!!
                .toRequestBody()

            val uploadRequest = Request.Builder()
                .url(request.request.sidSettings.revocationUrl)
                .post(body)
                .build()

            // Revocation is enqueued and its outcome is only logged; the local tokens are cleared
            // and the request is finalized without waiting for the server.
            httpClient
                .newCall(uploadRequest)
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        LOG.info("Revocation call failed with exception", e)
                    }
                    override fun onResponse(call: Call, response: Response) {
                        LOG.info("Revocation call finished with statusCode=${response.code}")
                        // The body is never read, so closing the response is what releases the
                        // connection.
                        response.close()
                    }
                })
        }
        // Runs whether or not a refresh token existed, so a logout that gets this far empties
        // storage every time.
        storage!!.clearAllTokens()

        finalizeRequest(request, ErrorResponse())
    }

    /**
     * Handles an incoming result that matches no pending entry. It passes the unmatched id to the
     * current LoginCallback once and clears it; with no callback set, it only logs.
     */
    private fun notifyRequestNotFound(requestId: String?) {
        LOG.error("request not found ")
        if (loginCallback != null) {
            loginCallback!!.onResult(requestId)
            loginCallback = null
        }
    }

    /**
     * Ends the request with 20007 "Not valid url" in the generic ErrorResponse shape.
     */
    private fun rejectInvalidUrl(request: AuthRequest) {
        val response: AuthResponse = ErrorResponse(
            20007,
            "Not valid url"
        )
        finalizeRequest(request, response)
    }

    /**
     * Matches LOGIN or TOKEN entries whose requestId contains the given id, so a pending id
     * "abc-1" matches an incoming "abc". A non-zero errorCode finishes with that code and
     * errorDescription, which must then be non-null. Otherwise the authorization code is copied
     * into the request and exchanged for tokens.
     */
    private fun processLoginAsync(requestId: String, errorCode: Int, errorDescription: String?, code: String?) {
        for (request in pendingRequests) {

            if (((request.request.requestType == AuthRequestData.RequestType.LOGIN) ||
                        (request.request.requestType == AuthRequestData.RequestType.TOKEN))
                && request.request.requestId.contains(requestId)) {

                if (errorCode != 0) {
                    finalizeRequest(request, TokenResponse(errorCode, errorDescription!!))

                } else {
                    // The copy keeps the same requestId and listener, so finalizing it later still
                    // removes the original pending entry.
                    val authorisedRequest = request.copy(request = request.request.copy(code = code))
                    executeTokenRequest(authorisedRequest)
                }
                return
            }
        }

        notifyRequestNotFound(requestId)
    }

    /**
     * Uses exact id equality, unlike the login path, and the first match in list order wins. A
     * REGISTER entry finishes with a default ErrorResponse; a LOGIN entry with the same id
     * finishes with 20001, since registration ended without a login.
     */
    private fun processRegisterAsync(requestId: String) {
        var response: AuthResponse?

        for (request in pendingRequests) {

            if (request.request.requestType == AuthRequestData.RequestType.REGISTER && request.request.requestId == requestId) {

                response = ErrorResponse()
                finalizeRequest(request, response)
                return

            } else if (request.request.requestType == AuthRequestData.RequestType.LOGIN && request.request.requestId == requestId) {

                response = TokenResponse(
                    20001,
                    "registration complete, not logged in"
                )
                finalizeRequest(request, response)
                return
            }
        }

        notifyRequestNotFound(requestId)
    }
    /**
     * True only for a non-null token with a non-empty accessToken; a null token, null string or
     * empty string all give false. hasRefreshToken below applies the same rule to refreshToken.
     */
    private fun hasAccessToken(token: Token?): Boolean {
        if ((token != null) && !token.accessToken.isNullOrEmpty()) {
            LOG.info("hasAccessToken true")
            return true
        }

        LOG.error("hasAccessToken false")
        return false
    }

    private fun hasRefreshToken(token: Token?): Boolean {
        if ((token != null) && !token.refreshToken.isNullOrEmpty()) {
            LOG.info("hasRefreshToken true")
            return true
        }

        LOG.error("hasRefreshToken false")
        return false
    }

    /**
     * A token counts as valid until 30 seconds before it expires. For example, timestampMillis
     * 1,000,000 with expiresInSeconds 3600 gives 1,000,000 + 3,600,000 - 30,000 = 4,570,000, so
     * the token is valid only while the clock reads less than that. A token without a timestamp or
     * expiry is never valid.
     */
    private fun isAccessTokenValid(token: Token?): Boolean {
        if (hasAccessToken(token)) {

            if (token!!.expiresInSeconds != null && token.timestampMillis != null) {
                val expirationTime = token.timestampMillis!! + token.expiresInSeconds!! * 1000 - 30 * 1000 // fail safe: 30 seconds before expiration
                if (System.currentTimeMillis() < expirationTime) {
                    LOG.info("isAccessTokenValid true")
                    return true
                }
            }
        }

        LOG.info("isAccessTokenValid false")
        return false
    }

    /**
     * Requires a non-null scope. The response carries the access token, the parsed scopes and the
     * idToken, never the refresh token.
     */
    private fun tokenToResponse(token: Token): TokenResponse {
        LOG.info("convert to token response")
        return TokenResponse(
            token = token.accessToken,
            extras = ScopeUtil.fromString(token.scope!!),
            detail = token.idToken
        )
    }

    /**
     * With a refresh token, a forced refresh or an expired access token triggers a refresh, after
     * checking refreshTokenUrl; otherwise the stored token is returned as is.
     */
    private fun handleTokenRequest(request: AuthRequest) {
        val token = currentToken()

        if (token != null && hasRefreshToken(token)) {
            if (request.request.forceRefresh || !isAccessTokenValid(token)) {
                if (!isValidUrl(request.request.sidSettings.refreshTokenUrl)) {
                    finalizeRequest(request, TokenResponse(20007, "Invalid url"))
                    return
                }

                // Only the thread that flips the flag starts a refresh. A thread that loses stays
                // in pendingRequests without any response until RefreshTokenTask.onPostExecute
                // restarts every pending TOKEN request, which then reads the refreshed token.
                if (refreshInProgress.compareAndSet(false, true)) {
                    executeRefreshRequest(request, token)

                } else {
                    LOG.info("refreshTokenRequest is already ongoing, wait until complete")
                }
            } else {
                finalizeRequest(request, tokenToResponse(token))
            }
        } else {
            // Without a refresh token, a still-valid access token is returned only while the store
            // reports itself uninitialized. Otherwise an access token alone gives 30002, and no
            // access token gives 30001.
            if (token != null && !storage!!.isInitialized && isAccessTokenValid(token)) {
                finalizeRequest(request, tokenToResponse(token))
            } else if (hasAccessToken(token)) {
                finalizeRequest(request, TokenResponse(30002, "Invalid token"))
            } else {
                finalizeRequest(request, TokenResponse(30001, "no token"))
            }
        }
    }

    fun getSessionId(): String? {
        return storage?.getLoggedInSubject()
    }

    /**
     * Returns null when init has not run, and Unit once the subject is stored, so callers can tell
     * whether storage existed.
     */
    fun setSessionId(sessionId: String?): Unit? {
        val tokenStorage = storage ?: return null
        tokenStorage.setLoggedInSubject(sessionId)
        return Unit
    }

    /**
     * Gives 30001 without an access token and 30002 when isAccessTokenValid rejects it; otherwise
     * it calls the user-info endpoint with the current token. handleSwissPassPage below follows
     * the same three cases.
     */
    private fun handleUserInfo(request: AuthRequest) {
        LOG.info("userinfo")

        val token = currentToken()
        if (!hasAccessToken(token)) {
            finalizeRequest(request, UserInfoResponse(30001, "no token"))
        } else if (isAccessTokenValid(token)) {
            executeUserInfo(request, token)
        } else {
            finalizeRequest(request, UserInfoResponse(30002, "Invalid token"))
        }
    }

    private fun handleSwissPassPage(request: AuthRequest) {
        LOG.info("SwissPass page")

        val token = currentToken()
        if (!hasAccessToken(token)) {
            finalizeRequest(request, TokenResponse(30001, "no token"))
        } else if (isAccessTokenValid(token)) {
            executeSwissPassPage(request, token)
        } else {
            finalizeRequest(request, TokenResponse(30002, "Invalid token"))
        }
    }

    /**
     * Accepts only what OkHttp can parse as an http or https URL; a null url throws because of the
     * !!.
     */
    private fun isValidUrl(url: String?): Boolean {
        return url!!.toHttpUrlOrNull() != null
    }

    /**
     * Starts every queued TOKEN request, or returns null when none is waiting.
     */
    private fun processNextTokenRequest(): Unit? {
        val found = pendingRequests.filter {
            it.request.requestType == AuthRequestData.RequestType.TOKEN
        }.ifEmpty { return null }

        // Each match gets its own thread, including entries that were added with startImmediately
        // set to false.
        found.forEach { startRequestThread(it) }
        return Unit
    }

    /**
     * Matches REAUTHENTICATE entries by exact id. Success gives a default ErrorResponse, and
     * failure gives the supplied code and description. An unmatched id is only logged and
     * loginCallback is left alone, which fits handleScreenLockResponse never setting it.
     */
    private fun processScreenLockAsync(requestId: String, authenticationResult: Boolean, errorCode: Int, errorDescription: String) {
        for (request in pendingRequests) {
            if ((request.request.requestType == AuthRequestData.RequestType.REAUTHENTICATE)
                && request.request.requestId == requestId) {
                if(authenticationResult){
                    finalizeRequest(request, ErrorResponse())
                }
                else{
                    finalizeRequest(request, ErrorResponse(errorCode, errorDescription))
                }

                return
            }
        }

        LOG.error("request not found ")
    }

    /**
     * Needs init, because storage is forced with !!. The token is handed to the store even when it
     * is null.
     */
    private fun storeToken(token: Token?) {
        storage!!.saveTokens(token)
    }

    /**
     * Wraps a plain error in the response type the listener expects: TokenResponse for LOGIN,
     * TOKEN, REAUTHENTICATE and REGISTER; ErrorResponse for LOGOUT and SWISSPASS_PAGE;
     * UserInfoResponse for USERINFO. Any other type gives null, which finalizeRequest cannot
     * accept.
     */
    private fun convertResponse(request: AuthRequestData, error: ErrorResponse): AuthResponse? {
        LOG.info("convert response")
        return when (request.requestType) {
            AuthRequestData.RequestType.LOGIN, AuthRequestData.RequestType.TOKEN, AuthRequestData.RequestType.REAUTHENTICATE, AuthRequestData.RequestType.REGISTER -> TokenResponse(
                error
            )

            AuthRequestData.RequestType.LOGOUT, AuthRequestData.RequestType.SWISSPASS_PAGE -> ErrorResponse(
                error
            )

            AuthRequestData.RequestType.USERINFO -> UserInfoResponse(error)
            else -> null
        }
    }

    /**
     * Every start creates a new unpooled thread, so handlers run concurrently and coordinate only
     * through pendingRequests and refreshInProgress.
     */
    private fun startRequestThread(request: AuthRequest) {
        Thread { runRequest(request) }.start()
    }

    private fun runRequest(request: AuthRequest) {
        processRequest(request)
    }

    private fun processRequest(request: AuthRequest) {

        // Only the part before the first "-" is logged; an id "abc-123" logs "abc".
        val ids = request.request.requestId.split("-".toRegex()).toTypedArray()
        LOG.info("process request requestId: ${ids[0]} requestType:${request.request.requestType}")

        // A request type not listed here is removed without any response to its listener.
        when (request.request.requestType) {

            AuthRequestData.RequestType.LOGIN -> login(request.request)
            AuthRequestData.RequestType.LOGOUT -> logout(request)
            AuthRequestData.RequestType.USERINFO -> handleUserInfo(request)
            AuthRequestData.RequestType.TOKEN -> handleTokenRequest(request)
            AuthRequestData.RequestType.SWISSPASS_PAGE -> handleSwissPassPage(request)
            AuthRequestData.RequestType.REAUTHENTICATE -> reauthenticate(request)
            AuthRequestData.RequestType.REGISTER -> register(request)
            else -> removeRequest(request)
        }
    }


    /**
     * Sends a GET, the Request.Builder default, to userinfoUrl with the access token as a Bearer
     * header. Both userinfoUrl and the token must be non-null.
     */
    private fun executeUserInfo(request: AuthRequest, token: Token?) {
        LOG.info("execute userinfo request")

        val uploadRequest = Request.Builder()
            .url(request.request.sidSettings.userinfoUrl!!)
            .addHeader("Authorization", "Bearer " + token!!.accessToken)
            .build()

        UserInfoTask(request).execute(uploadRequest)
    }

    /**
     * Builds an authorization-code URL with PKCE. A fresh verifier goes into codeVerifier and only
     * its challenge appears in the URL. The state parameter carries the requestId, and
     * prompt=login asks the server to authenticate again.
     */
    private fun executeAuthorize(request: AuthRequestData) {
        LOG.info("execute authorize request")

        codeVerifier = PkceUtil.generateRandomCodeVerifier()

        val sidSettings = request.sidSettings
        val uploadUrl = Uri.parse(sidSettings.authorizeUrl).buildUpon()
            .appendQueryParameter("client_id", sidSettings.clientId)
            .appendQueryParameter("redirect_uri", sidSettings.redirectAppUrl)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("scope", ScopeUtil.toScopeString(request.scope))
            .appendQueryParameter("state", request.requestId)
            .appendQueryParameter("code_challenge", PkceUtil.codeChallenge(codeVerifier))
            .appendQueryParameter("code_challenge_method", PkceUtil.challengeMethod())
            .appendQueryParameter("prompt", "login")
            .appendQueryParameter("lang", LocaleUtil.getSupportedLanguage())
            .build()

        openCustomTab(uploadUrl, request)
    }

    /**
     * Opens the logout URL, whose Location parameter carries the complete registration URL as one
     * encoded value. The result is
     * logoutUrl?lang=..&Location=<registerUrl?provider=..&param=requestId&lang=..&WT.i_appversion=..&WT.i_osversion=..>.
     * The requestId sent as param is what processRegisterAsync later matches.
     */
    private fun executeRegister(request: AuthRequestData) {
        var location = Uri.parse(request.sidSettings.registerUrl).buildUpon()
            .appendQueryParameter("provider", request.sidSettings.provider)
            .appendQueryParameter("param", request.requestId)
            .appendQueryParameter("lang", LocaleUtil.getSupportedLanguage())
            .appendQueryParameter("WT.i_appversion", AppVersionUtil.getApplicationVersionCode(appContext!!).toString())
            .appendQueryParameter("WT.i_osversion", Build.VERSION.RELEASE).toString()

        val uploadUrl = Uri.parse(request.sidSettings.logoutUrl).buildUpon()
            .appendQueryParameter("lang", LocaleUtil.getSupportedLanguage())
            .appendQueryParameter("Location", location).build()
        openCustomTab(uploadUrl, request)
    }

    /**
     * Gives 20007 for a tokenUrl that OkHttp cannot parse. Otherwise it posts the code together
     * with the shared codeVerifier as a form body and hands the call to TokenExchangeTask.
     */
    private fun executeTokenRequest(request: AuthRequest) {
        LOG.info("execute token request")

        if (!isValidUrl(request.request.sidSettings.tokenUrl)) {
            finalizeRequest(request, TokenResponse(20007,"Invalid url"))
            return
        }

        val body = Uri.Builder()
            .appendQueryParameter("code", request.request.code)
            .appendQueryParameter("grant_type", "authorization_code")
            .appendQueryParameter("redirect_uri", request.request.sidSettings.redirectAppUrl)
            .appendQueryParameter("client_id", request.request.sidSettings.clientId)
            .appendQueryParameter("code_verifier", codeVerifier)
            .build()
            .query!!
            .toRequestBody()

        val uploadRequest = Request.Builder()
            .url(request.request.sidSettings.tokenUrl!!)
            .post(body)
            .build()

        TokenExchangeTask(request).execute(uploadRequest)
    }

    /**
     * Called only by the thread that won refreshInProgress, and only after handleTokenRequest has
     * checked refreshTokenUrl with isValidUrl.
     */
    private fun executeRefreshRequest(request: AuthRequest, token: Token) {
        LOG.info("execute refreshToken request")

        val body = Uri.Builder()
            .appendQueryParameter("refresh_token", token.refreshToken)
            .appendQueryParameter("grant_type", "refresh_token")
            .appendQueryParameter("client_id", request.request.sidSettings.clientId)
            .build()
            .query!!
            .toRequestBody()

        val uploadRequest = Request.Builder()
            .url(request.request.sidSettings.refreshTokenUrl!!)
            .post(body)
            .build()

        RefreshTokenTask(request).execute(uploadRequest)
    }

    /**
     * Opens a management page behind a single sign-on hop. The request fails with 20007 when page
     * is null, when the chosen page URL is missing, or when ssoUrl or logoutUrl is missing.
     */
    private fun executeSwissPassPage(request: AuthRequest, token: Token?) {

        if(request.request.page == null){
            finalizeRequest(
                request, ErrorResponse(
                    20007,
                    "Not valid Page"
                )
            )
            return
        }

        // Each SwissPassPage value selects its own settings URL; the when has no else branch, so
        // any new enum value needs a branch here.
        val page = when(request.request.page){
            SwissPassPage.ACCOUNT_MANAGEMENT ->  request.request.sidSettings.accountManagementUrl
            SwissPassPage.TOKEN_MANAGEMENT -> request.request.sidSettings.tokenManagementUrl
            SwissPassPage.LOGIN_DATA_MANAGEMENT -> request.request.sidSettings.loginDataManagementUrl
            SwissPassPage.LINK_CARD_MANAGEMENT -> request.request.sidSettings.linkCardManagementUrl
            SwissPassPage.INFO_ABOS -> request.request.sidSettings.abosInfoUrl
            SwissPassPage.INFO_SWISSPASS -> request.request.sidSettings.swissPassInfoUrl
            SwissPassPage.CONTACT_FORM -> request.request.sidSettings.contactFormUrl
        }

        if ((page.isNullOrEmpty()) || (request.request.sidSettings.ssoUrl.isNullOrEmpty()) || (request.request.sidSettings.logoutUrl.isNullOrEmpty())) {
            rejectInvalidUrl(request)
            return
        }

        // The innermost layer is the page URL with lang, param set to the requestId, and provider.
        val parsedUrl = Uri.parse(page).buildUpon()
            .appendQueryParameter("lang", LocaleUtil.getSupportedLanguage())
            .appendQueryParameter("param", request.request.requestId)
            .appendQueryParameter("provider", (request.request.sidSettings.provider))
            .toString()

        if (parsedUrl.isEmpty()) {
            rejectInvalidUrl(request)
            return
        }

        // The middle layer goes to ssoUrl/check-login with the access token, and its Location is
        // the page URL. The outer layer is logoutUrl with this whole string as Location, so the
        // opened URL is
        // logoutUrl?Location=<ssoUrl/check-login?access_token=..&Location=<page?..>>, and each
        // nested value is encoded by appendQueryParameter.
        val logoutLocation = Uri.parse(request.request.sidSettings.ssoUrl).buildUpon()
            .appendPath("check-login")
            .appendQueryParameter("access_token", token!!.accessToken)
            .appendQueryParameter("Location", parsedUrl)
            .toString()


        val finalUrl = Uri.parse((request.request.sidSettings.logoutUrl)).buildUpon()
            .appendQueryParameter("Location", logoutLocation)
            .build()

        openCustomTab(finalUrl, request.request)
    }

    /**
     * Uses the package that CustomTabLauncher reports for custom tabs. When none is reported, the
     * URL and request go to openInBrowser with the default browser package instead.
     */
    private fun openCustomTab(uploadUrl: Uri, request: AuthRequestData) {
        LOG.info("open chrome custom tab")

        var customTabPackageName = CustomTabLauncher.getCustomTabPackage(appContext!!)
        if (!customTabPackageName.isNullOrEmpty()) {
            CustomTabLauncher.openCustomTabActivity(appContext!!, uploadUrl, customTabPackageName, request)

        } else {
            val defaultBrowserPackageName = CustomTabLauncher.getDefaultBrowser(appContext!!)

            CustomTabLauncher.openInBrowser(
                appContext!!,
                request,
                defaultBrowserPackageName,
                uploadUrl
            )
        }
    }

    /**
     * Reports the store's isInitialized flag; it throws when called before init.
     */
    fun isKeyStoreAvailable2(): Boolean {
        LOG.info("isKeyStoreAvailable()")
        return storage!!.isInitialized
    }

    /**
     * initialize library with application context
     * @param context application context
     */
    fun init(context: Context, packageName: String?) {
        // The default client has 60-second read and write timeouts, and its connect timeout stays
        // at OkHttp's default.
        initWithClient(context, packageName, OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build())
    }

    /**
     * Keeps only context.applicationContext, so a passed Activity is not held. packageName must be
     * non-null. Calling this again replaces the store and the client.
     */
    fun initWithClient(context: Context, packageName: String?, httpClient: OkHttpClient) {
        LOG.info("initialize")
        appContext = context.applicationContext
        storage = TokenStorage(context, packageName!!)
        CustomTabLauncher.warmUpCustomTabs(appContext!!)
        this.httpClient = httpClient
    }

    /**
     * Opens the URL in any app that handles ACTION_VIEW and tags the intent with this app's
     * package through EXTRA_APPLICATION_ID. When no activity handles it, the first pending request
     * whose id contains reqId ends with 20003 in its type's response shape; when no request
     * matches, nothing is reported.
     */
    fun openDefaultBrowser(uploadUrl: Uri?, reqId: String?) {
        LOG.info("open default browser")

        val selectBrowserIntent = Intent(Intent.ACTION_VIEW, uploadUrl).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Browser.EXTRA_APPLICATION_ID, appContext!!.packageName)

            data = uploadUrl
        }

        try {
            appContext!!.startActivity(selectBrowserIntent)
        } catch (ex: ActivityNotFoundException) {
            LOG.info("no browser installed or enabled")

            for (request in pendingRequests) {
                if (request.request.requestId.contains(reqId!!)) {
                    finalizeRequest(
                        request, convertResponse(
                            request.request, ErrorResponse(
                                20003,
                                "no browser installed or enabled"
                            )
                        )
                    )
                    return
                }
            }
        }
    }

    /**
     * Stores the callback before starting the worker, so finalizeRequest or notifyRequestNotFound
     * can close it from that thread. An empty requestId reports not-found right away on the
     * calling thread. handleReauthenticateResponse and handleRegisterResponse below follow the
     * same pattern.
     */
    fun handleLoginResponse(requestId: String, code: String?, errorCode: Int, errorDescription: String?, callback: LoginCallback?) {
        LOG.info("process login response")
        loginCallback = callback

        if (requestId.isNotEmpty()) {
            Thread { processLoginAsync(requestId, errorCode, errorDescription, code) }.start()

        } else {
            notifyRequestNotFound(requestId)
        }
    }

    fun handleReauthenticateResponse(requestId: String, resultCode: Int, errorMessage: String?, callback: LoginCallback?) {
        LOG.info("process reauthenticate response")
        loginCallback = callback

        if (requestId.isNotEmpty()) {
            Thread { processReauthenticateAsync(requestId, resultCode, errorMessage) }.start()

        } else {
            notifyRequestNotFound(requestId)
        }
    }

    fun handleRegisterResponse(requestId: String, callback: LoginCallback?) {
        LOG.info("process register response")
        loginCallback = callback

        if (requestId.isNotEmpty()) {
            Thread { processRegisterAsync(requestId) }.start()

        } else {
            notifyRequestNotFound(requestId)
        }
    }

    /**
     * resultCode defaults to 0 and errorDescription to an empty string. An empty requestId is
     * ignored, and no callback is involved.
     */
    fun handleScreenLockResponse(requestId: String, authenticationResult: Boolean, resultCode: Int = 0, errorDescription: String = "") {
        LOG.info("process screenlock response")

        if (requestId.isNotEmpty()) {
            Thread { processScreenLockAsync(requestId, authenticationResult, resultCode, errorDescription) }.start()
        }
    }

    /**
     * Starts the first pending entry whose id matches exactly, on a new thread. It returns null
     * when there is no such entry and Unit otherwise; the entry stays pending until its handler
     * finalizes it.
     */
    fun startRequestById(requestId: String): Unit? {
        val found = pendingRequests.firstOrNull {
            it.request.requestId == requestId
        } ?: return null

        startRequestThread(found)
        return Unit
    }

    /**
     * clear token storage
     */
    fun clearSession(): Unit? {
        // Returns null before init; otherwise the store's reset does the clearing.
        val tokenStorage = storage ?: return null
        tokenStorage.reset()
        return Unit
    }

    /**
     * Pairs the request with its listener and appends it. With startImmediately set to false, the
     * entry waits for startRequestById, or for processNextTokenRequest if it is a TOKEN request.
     */
    fun addRequest(request: AuthRequestData, listener: ResponseListener<AuthResponse>, startImmediately: Boolean = true) {
        LOG.info("add request requestType: {}", request.requestType)

        val authenticationRequest = AuthRequest(request, listener)
        pendingRequests.add(authenticationRequest)
        if (startImmediately) {
            startRequestThread(authenticationRequest)
        }
    }

    /**
     * Matches ids exactly. Every type except SWISSPASS_PAGE ends with 20002 in its own response
     * shape. An empty or unknown id goes to notifyRequestNotFound.
     */
    fun cancelRequest(requestId: String, callback: LoginCallback?) {
        LOG.info("cancel customtab request")
        loginCallback = callback

        if (!requestId.isEmpty()) {
            for (request in pendingRequests) {
                if (request.request.requestId == requestId) {
                    // a cancelled SwissPass page request completes without an error
                    if (AuthRequestData.RequestType.SWISSPASS_PAGE != request.request.requestType) {
                        finalizeRequest(request, convertResponse(request.request, ErrorResponse(20002, "user cancelled the request")))
                    } else {
                        finalizeRequest(request, convertResponse(request.request, ErrorResponse()))
                    }
                    return
                }
            }
        }
        notifyRequestNotFound(requestId)
    }

    /**
     * Exchanges the authorization code on AsyncTask's worker thread, stores the resulting token,
     * and reports through finalizeRequest on the main thread.
     */
    private class TokenExchangeTask(private val request: AuthRequest) : AsyncTask<Request, Void, TokenResponse>() {

        /**
         * Runs on a background thread. Any exception, including a parse failure or a null scope,
         * becomes an error code from ApiErrors.mapExceptionToCode. onPostExecute then delivers
         * the result on the main thread.
         */
        override fun doInBackground(vararg requests: Request?): TokenResponse {
            try {
                // use closes the response on every path, including the return from inside the
                // block and a thrown exception.
                httpClient.newCall(requests[0]!!).execute().use { result ->
                var response: TokenResponse

                if (result.code == 200) {
                    LOG.info("Got token response")
                    var o = gson.fromJson(result.body!!.charStream(), Token::class.java)

                    // When the server sends no scopes, the scope the caller asked for is stored
                    // instead; a null scope throws and ends up as an error code.
                    if (!ScopeUtil.hasScopes(o.scope!!)) {
                        o = o.copy(
                            scope = ScopeUtil.toScopeString(request.request.scope)
                        )
                    }

                    // An idToken that parses but fails validation against clientId and issuer is
                    // dropped. One that does not parse is kept as received.
                    when (val parsedIdToken = IdTokenValidator.parse(o.idToken)) {
                        null -> {}
                        else -> when (!IdTokenValidator.validate(
                            parsedIdToken,
                            request.request.sidSettings.clientId,
                            request.request.sidSettings.issuer
                        )) {
                            true -> {
                                o = o.copy(idToken = null)
                            }
                            false -> {
                                LOG.info("ID Token validation successful")
                            }
                        }
                    }

                    storeToken(o)
                    response = TokenResponse(
                        token = o.accessToken,
                        extras = ScopeUtil.fromString(o.scope!!),
                        detail = o.idToken
                    )

                } else {
                    LOG.error("Request token failed: {}", result.code)
                    // Non-200 results carry the code from ApiErrors.mapResponseToCode and a
                    // message made of status and reason, such as "401 Unauthorized".
                    response = TokenResponse(
                        ApiErrors.mapResponseToCode(result),
                        result.code.toString() + " " + result.message
                    )
                }
                return response
                }

            } catch (e: Exception) {
                return TokenResponse(
                    ApiErrors.mapExceptionToCode(e),
                    e.message
                )
            }
        }

        override fun onPostExecute(tokenResponse: TokenResponse) {
            finalizeRequest(request, tokenResponse)
        }
    }

    /**
     * Exchanges the refresh token for a new token set in the background. It stores the result, and
     * on an invalid grant it wipes storage.
     */
    private class RefreshTokenTask(private val request: AuthRequest) : AsyncTask<Request, Void, TokenResponse>() {

        override fun doInBackground(vararg requests: Request?): TokenResponse {
            var response: TokenResponse
            try {
                httpClient.newCall(requests[0]!!).execute().use { result ->

                response = if (result.code == 200) {
                    LOG.info("new token received")
                    var token = gson.fromJson(result.body!!.charStream(), Token::class.java)

                    if (!ScopeUtil.hasScopes(token.scope!!)) {
                        token = token.copy(
                            scope = ScopeUtil.toScopeString(request.request.scope)
                        )
                    }

                    // Stamps the receipt time, so isAccessTokenValid measures expiresInSeconds
                    // from the moment the response arrived.
                    token = token.copy(timestampMillis = System.currentTimeMillis())

                    when (val parsedIdToken = IdTokenValidator.parse(token!!.idToken)) {
                        null -> {}
                        else -> when (!IdTokenValidator.validate(
                            parsedIdToken,
                            request.request.sidSettings.clientId,
                            request.request.sidSettings.issuer
                        )) {
                            true -> {
                                token = token.copy(idToken = null)
                            }
                            false -> {
                                LOG.info("ID Token validation successful")
                            }
                        }
                    }

                    // A refresh response without a usable idToken keeps the previous one.
                    // getTokenCopy is enough here because only its idToken is read.
                    val currentToken = getTokenCopy()
                    if (currentToken != null && token!!.idToken.isNullOrEmpty()) {
                        token = token.copy(idToken = currentToken.idToken)
                    }

                    storeToken(token)

                    TokenResponse(
                        token = token!!.accessToken,
                        extras = ScopeUtil.fromString(token.scope!!),
                        detail = token.idToken
                    )

                } else {
                    LOG.error("refresh token failed: {}", result.code)
                    val message = result.code.toString() + " " + result.message

                    // A 400 gets its error code from the OAuth error in the body, and the code
                    // 30003 also clears all stored tokens. Every other failure status is mapped by
                    // mapResponseToCode.
                    if (result.code == 400) {
                        val errorCode = ApiErrors.mapOAuthErrorCode(result)
                        LOG.info("oauth errorcode={}", errorCode)

                        if (errorCode == 30003) {
                            LOG.info("response contain invalid grant")
                            storage!!.clearAllTokens()
                        }
                        TokenResponse(errorCode, message)
                    } else {
                        TokenResponse(
                            ApiErrors.mapResponseToCode(result),
                            message
                        )
                    }
                }

                }
            } catch (e: Exception) {
                response = TokenResponse(
                    ApiErrors.mapExceptionToCode(e),
                    e.message
                )
            }

            return response
        }

        override fun onPostExecute(tokenResponse: TokenResponse) {
            // The flag is cleared before the waiting TOKEN requests are started again, so one of
            // them can win the compareAndSet in handleTokenRequest. finalizeRequest has already
            // removed this request, so processNextTokenRequest cannot pick it again.
            refreshInProgress.set(false)
            finalizeRequest(request, tokenResponse)
            processNextTokenRequest()
        }
    }

    /**
     * Fetches the user-info document with the bearer token. It parses the document into UserInfo
     * and reports both the parsed object and the raw JSON.
     */
    @SuppressLint("StaticFieldLeak")
    private class UserInfoTask(private val request: AuthRequest) : AsyncTask<Request, Void, UserInfoResponse>() {

        override fun doInBackground(vararg requests: Request?): UserInfoResponse {
            var response: UserInfoResponse
            try {
                httpClient.newCall(requests[0]!!).execute().use { result ->

                if ((result.code == 200) && (result.body != null)) {
                    LOG.info("userinfo received")
                    try {
                        // string() reads and closes the body in one step, so the raw JSON is kept
                        // in a variable and used for both parsing and detail.
                        val jsonString = result.body!!.string()
                        val gsonBuilder = GsonBuilder()
                        // Registers a custom deserializer for UserInfoGender on a Gson instance
                        // built for this call, separate from the shared gson field.
                        gsonBuilder.registerTypeAdapter(UserInfoGender::class.java, UserInfoGenderDeserializer())
                        val userInfo = gsonBuilder.create().fromJson(jsonString, UserInfo::class.java)
                        response = UserInfoResponse(
                            userInfo = userInfo,
                            detail = jsonString
                        )
                    } catch (e: JsonSyntaxException) {
                        // Malformed JSON maps to 20008 with the parser's message; any other
                        // exception falls through to the outer catch.
                        LOG.error("userinfo json conversion failed: ", e)
                        response = UserInfoResponse(
                            20008,
                            e.message
                        )
                    }

                } else {
                    LOG.error("UserInfo failed IO: {} ", result.code)
                    response = UserInfoResponse(
                        ApiErrors.mapResponseToCode(result),
                        result.code.toString() + " " + result.message
                    )
                }
                }
            } catch (e: Exception) {
                LOG.error("UserInfo failed: message: " + e.message + ", cause: " + e.cause, e)
                response = UserInfoResponse(
                    ApiErrors.mapExceptionToCode(e),
                    e.message
                )
            }
            return response
        }

        override fun onPostExecute(userInfoResponse: UserInfoResponse) {
            finalizeRequest(request, userInfoResponse)
        }
    }

    /**
     * Every token read goes through the store, and nothing is cached in this object, so a token
     * saved by one thread is what the next read on any thread sees.
     */
    private fun currentToken(): Token? {
        return storage!!.getToken()
    }
}
