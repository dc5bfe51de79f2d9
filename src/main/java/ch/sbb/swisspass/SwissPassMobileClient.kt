package ch.sbb.swisspass

import android.content.Context

/**
 * The constructor is private. Instances come only from initialize/initializeClient, which also
 * store the singleton.
 */
class SwissPassMobileClient private constructor(

    context: Context,
    settings: SwissPassMobileSettings,
    tokenProvider: AuthClient,

) {
    /**
     * Automatic adjustment of the brightness.
     *
     * Default: true
     */
    var automaticallyAdjustBrightness = true

    companion object {
        private var client: SwissPassMobileClient? = null

        /**
         * Supplies the singleton instance of the [SwissPassMobileClient].
         *
         * @throws IllegalStateException if the client was not yet initialized by calling [initialize]
         * @return singleton instance
         */
        @JvmStatic
        fun getInstance(): SwissPassMobileClient = requireInstance()

        /**
         * Initializes the [SwissPassMobileClient] singleton instance with the given [AuthClient].
         *
         * @param context The context to be used for the [SwissPassMobileClient].
         * @param tokenProvider The [AuthClient] that provides the environment.
         * @return singleton instance of the [SwissPassMobileClient]
         */
        @JvmStatic
        @Synchronized
        fun initialize(
            context: Context,
            tokenProvider: AuthClient
        ): SwissPassMobileClient {
            // Each call builds a new client and replaces any earlier instance. It also saves the
            // settings and re-initializes the manager again.
            return initializeClient(context, tokenProvider)
        }

        /**
         * Supplies the singleton instance of the [SwissPassMobileClient].
         *
         * @throws IllegalStateException if the client was not yet initialized by calling [initialize]
         * @return singleton instance
         */
        fun requireInstance(): SwissPassMobileClient {
            // Throws until initialize has been called at least once.
            return client ?: throw IllegalStateException(
                "Must initialize SwissPassMobileClient before using getInstance()"
            )
        }

        @Synchronized
        fun initializeClient(
            context: Context,
            tokenProvider: AuthClient
        ): SwissPassMobileClient {
            val environment = tokenProvider.environment
            val className = tokenProvider.javaClass.name
            // The settings keep the provider's runtime class name together with its environment.
            val settings = SwissPassMobileSettings(environment, className)
            return SwissPassMobileClient(context, settings, tokenProvider).also {
                client = it
            }
        }
    }

    /**
     * Settings are persisted before the manager is initialized with the same settings and token
     * provider.
     */
    init {
        // Store the settings
        SettingsPrefs.saveMobileSettings(context, settings)
        SwissPassMobileManager2.initialize(context, settings, tokenProvider)
    }

    fun isSwissPassMobileAvailable(): Boolean {
        // Availability means only that the manager reports a valid session.
        return SwissPassMobileManager2.isSessionValid
    }

    fun requestSwissPassMobileAccountStatus(listener: ResponseListener<ApiErrorResult>) {
        SwissPassMobileManager2.fetchUserInfo(listener)
    }

    fun requestSwissPassMobileActivation(listener: ResponseListener<AuthResponse>) {
        SwissPassMobileManager2.ensureAgbAccepted(listener)
    }

    fun requestSwissPassMobileDeactivation(listener: ResponseListener<AuthResponse>) {
        SwissPassMobileManager2.refreshSession(listener)
    }

}
