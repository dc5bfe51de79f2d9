package ch.sbb.swisspass

/**
 * Handles a login result: resets the stored session and, when a different user logged in,
 * notifies the app via broadcast before passing the result on.
 */
internal class TokenResultListener(
  private val previousUserId: String?,
  private val client: SwissPassLoginClient,
  private val listener: ResponseListener<TokenResponse>
) : ResponseListener<TokenResponse> {
  /**
   * Only a result with code 0 touches the stored session; the caller's listener is notified either
   * way.
   */
  override fun onResult(newTokenResponse: TokenResponse) {
    if (newTokenResponse.code == 0) {
      with(AuthManager) {
        // Clear the previously stored session
        clearSession()

        val newUserId = newTokenResponse.extractToken()
        // A null previous id also counts as a different user, so a first login sends the broadcast
        // as well.
        if (previousUserId != newUserId) { // A new user was logged in.
          SwissPassLoginClient.LOGGER.info("New user logged in, deactivate the old user from the device")
          // When the new user logs in,
          // notify via broadcast the app to logout the old user.
          client.context
            .sendBroadcast(SwisspassMobileBroadcastReceiver.createIntent(client.context, client))
        }
        // Store new session
        setSessionId(newUserId)
      }
    }
    // Notify the Library client
    listener.onResult(newTokenResponse)
  }
}
