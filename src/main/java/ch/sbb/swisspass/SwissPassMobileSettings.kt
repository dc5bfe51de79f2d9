package ch.sbb.swisspass

/**
 * SwissPassMobile Settings
 *
 * Holds all essential configuration parameters for environment/host.
 *
 * @property environment PROD / INT / DEV,
 * @property tokenProviderClassName Java class name of the token provider
 *
 */
data class SwissPassMobileSettings(
    val environment: Environment,
    val tokenProviderClassName: String,
) {

    /**
     * Used as an expression, this `when` must be exhaustive, so a new Environment value will not
     * compile until it gets its own host here.
     */
    private fun hostLogin(env: Environment) = when (env) {
        Environment.DEVELOPMENT -> "https://www-test.passportal.example"
        Environment.INTEGRATION -> "https://www-int.passportal.example"
        Environment.PRODUCTION -> "https://www.passportal.example"
    }

    private fun novaProxy(env: Environment) = when (env) {
        Environment.DEVELOPMENT -> "spm-novaproxy-dev"
        Environment.INTEGRATION -> "spm-novaproxy-int"
        Environment.PRODUCTION -> "spm-novaproxy"
    }

    fun getSwissPassMobileAgbUrl(): String {
        return "${hostLogin(environment)}/swisspassmobile-agb"
    }

    fun getSwissPassMobileBaseUrl(): String {
        // The proxy name becomes the leftmost host label, so each environment reaches its own
        // proxy host under the same path.
        return "https://${novaProxy(environment)}.app.transit.example/swisspassmobile"
    }
}
