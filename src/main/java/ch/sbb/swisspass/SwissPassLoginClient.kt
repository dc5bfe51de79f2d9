/*
 * Wraps SwissPassClient as an AuthClient and keeps one shared instance in the companion object.
 * Calling initialize runs the private constructor, which saves the Settings to SettingsPrefs and
 * then initializes SwissPassClient. The public constructor instead reloads the saved settings and
 * fails when none exist. Most request methods check their arguments for null and forward to the
 * matching SwissPassClient call with the caller's listener. requestLogin wraps the listener in a
 * TokenResultListener, and getUser maps the claims of the stored id token into a
 * SwissPassLoginUser.
 */
package ch.sbb.swisspass

import android.content.Context
import com.google.gson.internal.`$Gson$Preconditions`
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SwissPassLoginClient : AuthClient {
  private var loginTokenResponse:TokenResponse? = null
  /**
   * Kept so that TokenResultListener can send its broadcast through client.context after a login.
   */
  internal var context: Context

  @Throws(InstantiationException::class)
  public constructor(context: Context, environment: Environment) : super(context, environment) {
    // Relies on settings saved earlier by the private constructor through initialize; with none
    // stored, construction stops here and SwissPassClient is not initialized.
    val settings = SettingsPrefs.getLoginSettings(context)
      ?: throw InstantiationException("Swisspass settings does not exist")

    this.context = context
    SwissPassClient.initialize(context, settings)
  }

  private constructor(context: Context, settings: Settings) : super(context, settings.environment) {
    this.context = context
    // Saving before initializing lets a later instance made with the public constructor reload
    // these same settings.
    SettingsPrefs.saveLoginSettings(context, settings)
    SwissPassClient.initialize(context, settings)
  }

  override fun getOAuthServer(): OAuthServer = OAuthServer.SWISS_PASS

  /**
   * @see [SwissPassClient.login]
   */
  public fun requestLogin(scopes: ScopeSet, listener: ResponseListener<TokenResponse>) {
    `$Gson$Preconditions`.checkNotNull(scopes)
    `$Gson$Preconditions`.checkNotNull(listener)

    // TokenResultListener compares this pre-login session id with the id extracted from the new
    // token; if they differ, it broadcasts so the app logs out the old user, then stores the new
    // id.
    val previousSessionId = AuthManager.getSessionId()
    val resultListener = TokenResultListener(previousSessionId, this, listener)

    SwissPassClient.login(scopes, resultListener)
  }


  public fun getUser(): SwissPassLoginUser? {
    val token = AuthManager.getTokenCopy()?.idToken
    // Yields null when no token is stored, when the token has no id token, or when Jwt.parse
    // returns null.
    val jwt = token?.let { Jwt.parse(it) } ?: return null
    return SwissPassLoginUser(
      firstName = jwt.givenName,
      lastName = jwt.surname,
      loginEmail = jwt.authenEmail,
      birthDate = jwt.birthdate,
      userId = jwt.subject,
    )
  }

  /**
   * @see [SwissPassClient.requestToken]
   */
  override fun requestToken(listener: ResponseListener<TokenResponse>) {
    // Same as the two-argument overload with forceRefresh set to false.
    this.requestToken(false, listener)
  }

  /**
   * @see [SwissPassClient.requestToken]
   */
  override fun requestToken(forceRefresh: Boolean, listener: ResponseListener<TokenResponse>) {
    `$Gson$Preconditions`.checkNotNull(listener)
    SwissPassClient.requestToken(forceRefresh, listener)
  }

  /**
   * @see [SwissPassClient.fetchUserInfo]
   */
  public fun requestUserInfo(listener: ResponseListener<UserInfoResponse>) {
    `$Gson$Preconditions`.checkNotNull(listener)
    SwissPassClient.fetchUserInfo(listener)
  }

  /**
   * @see [SwissPassClient.reauthenticate]
   */
  public fun requestAuthentication(
    reauthenticationMethod: ReauthenticationMethod,
    screenLockInfoText: String,
    listener: ResponseListener<AuthResponse>
  ) {
    `$Gson$Preconditions`.checkNotNull(listener)
    SwissPassClient.reauthenticate(reauthenticationMethod, screenLockInfoText, listener)
  }

  /**
   * @see [SwissPassClient.logout]
   */
  public fun requestLogout(listener: ResponseListener<AuthResponse>) {
    `$Gson$Preconditions`.checkNotNull(listener)
    SwissPassClient.logout(listener)
  }

  /**
   * @see [SwissPassClient.register]
   */
  public fun requestRegistration(listener: ResponseListener<AuthResponse>) {
    `$Gson$Preconditions`.checkNotNull(listener)
    SwissPassClient.register(listener)
  }

  /**
   * @see [SwissPassClient.openSwissPassPage]
   */
  public fun openSwissPass(page: SwissPassPage, listener: ResponseListener<AuthResponse>) {
    `$Gson$Preconditions`.checkNotNull(page)
    `$Gson$Preconditions`.checkNotNull(listener)
    SwissPassClient.openSwissPassPage(page, listener)
  }

  /**
   * @see [SwissPassClient.isLoggedIn]
   */
  public fun isKeyStoreAvailable(): Boolean {
    // The result is exactly SwissPassClient.isLoggedIn().
    return SwissPassClient.isLoggedIn()
  }

  override val uniqueClientID: String get() {
    // The !! throws NullPointerException when the settings have no clientId.
    return SwissPassClient.settings.clientId!!
  }

  public companion object {
    internal val LOGGER: Logger = LoggerFactory.getLogger(SwissPassLoginClient::class.java)

    /**
     * Set only by initialize; each call replaces the previous instance.
     */
    private var swissPassLoginClient: SwissPassLoginClient? = null

    @JvmStatic
    public val instance: SwissPassLoginClient
      get() = swissPassLoginClient ?: throw IllegalStateException("Must initialize SwissPassLoginClient before using getInstance()")

    /**
     * Generates an instance [SwissPassLoginClient] of to use functions related to authentication.
     * *This function must be called before using [SwissPassLoginClient] companion properties functions.*
     *
     * @see [SwissPassClient.initialize]
     */
    @JvmStatic
    @Synchronized
    public fun initialize(context: Context?, settings: Settings?): SwissPassLoginClient {
      // A null context or settings throws NullPointerException here; @Synchronized stops
      // concurrent initialize calls from interleaving this write and the read below.
      swissPassLoginClient = SwissPassLoginClient(context!!, settings!!)
      return swissPassLoginClient!!
    }
  }
}
