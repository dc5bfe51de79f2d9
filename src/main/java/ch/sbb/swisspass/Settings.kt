/*
 * Builds every login and account endpoint URL from one host chosen per environment and from the
 * client id. All URL properties are computed once, in declaration order, when the object is
 * created, so later changes to clientId or environment do not rebuild them. Each URL is a var and
 * can be overridden on its own.
 */
package ch.sbb.swisspass

open class Settings(
    var clientId: String,
    var provider: String,
    var redirectAppUrl: String,
    var environment: Environment
) {

    /**
     * Must stay above the URL properties: Kotlin initializes properties in declaration order, and
     * every URL below reads host.
     */
    private val host = hostLogin(environment)
    private val loginUrlPrefix = "$host/v2/oevlogin/oauth2/"
    private val infoUrlPrefix = "$host/v2/oevlogin"
    var authorizeUrl = loginUrlPrefix + clientId
    var tokenUrl = "$host/v2/oev-oauth/oauth2/$clientId"
    /**
     * Starts with the same value as tokenUrl, but reassigning either one later does not change the
     * other.
     */
    var refreshTokenUrl = tokenUrl
    var reauthenticateUrl = "$infoUrlPrefix/oauth2-password-check"
    var logoutUrl = "$infoUrlPrefix/logout"
    var userinfoUrl = "$host/v2/oev-oauth/oauth2-resource/$clientId/userinfo"
    var ssoUrl = infoUrlPrefix
    var registerUrl = "$host/register"
    var tokenManagementUrl = "$host/oev-oauth/oauth2-manage"
    var accountManagementUrl = "$host/profile"
    var loginDataManagementUrl = "$host/profile/login-data"
    var linkCardManagementUrl = "$host/profile/link-card"
    var swissPassInfoUrl = "$host/info/swisspass"
    var abosInfoUrl = "$host/info/abos"
    var contactFormUrl = "$host/contact"
    var issuer = "$host/v2/oevlogin/oauth2/$clientId"
    var revocationUrl = "$host/v2/oevlogin/oauth2/v2/revoke"

    /**
     * The system property swisspass.server.url, where set, replaces the host of every environment.
     */
    private fun hostLogin(environment: Environment): String {
        return System.getProperty("swisspass.server.url") ?: when (environment) {
            Environment.DEVELOPMENT -> "https://www-test.transit-account.example"
            Environment.INTEGRATION -> "https://www-int.transit-account.example"
            Environment.PRODUCTION -> "https://www.transit-account.example"
        }
    }
}
