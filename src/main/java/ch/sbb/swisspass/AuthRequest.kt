package ch.sbb.swisspass

import java.util.UUID

/**
 * Each new instance gets a fresh random requestId unless one is passed. copy() keeps the existing
 * id, and equality includes it.
 */
internal data class AuthRequest(
    val requestType: RequestType,
    val sidSettings: Settings,
    val scope: ScopeSet? = null,
    val forceRefresh : Boolean = false,
    /* The request ID is used to connect the request with the response. */
    val requestId: String = UUID.randomUUID().toString(),
    /*
       Decides which authentication method to attempt
       in case re-authentication is required.
    */
    val reauthenticationMethod: ReauthenticationMethod = ReauthenticationMethod.DEVICE_SCREENLOCK,
    /* Optional text that will be displayed on the biometric dialog. */
    val screenLockInfoText: String? = null,
    val page: SwissPassPage? = null,
    val code: String? = null
) {
    enum class RequestType {
        LOGIN,
        LOGOUT,
        TOKEN,
        USERINFO,
        SWISSPASS_PAGE,
        REAUTHENTICATE,
        REGISTER,
        FILL_USERINFO
    }

}
