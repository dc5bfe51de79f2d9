package ch.sbb.swisspass

/**
 * Chosen per AuthRequest, where DEVICE_SCREENLOCK is the default.
 */
enum class ReauthenticationMethod {
    /**
     * Authenticate with device-specific screen lock/security.
     */
    DEVICE_SCREENLOCK,

    /**
     * Authenticate using biometrics only.
     */
    FINGERPRINT_ONLY
}
