package ch.sbb.swisspass

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

/**
 * Check security properties of the device. Support device specific authentication methods.
 */
object DeviceSecurity {

    /**
     * Check if the app is allowed to use the fingerprint sensor.
     */
    @JvmStatic
    fun canAuthenticate(context: Context?): Boolean {
        // From API 23 the permission is checked at runtime, and context must not be null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permission = ContextCompat.checkSelfPermission(context!!, Manifest.permission.USE_FINGERPRINT)
            return permission == PackageManager.PERMISSION_GRANTED
        }

        return true // prior API 23 App install ensured fingerprint permission is granted
    }

    /**
     * Check if fingerprint is supported and enrolled.
     */
    @JvmStatic
    fun isFingerprintUsable(context: Context?): Boolean {
        // Throws if context is null.
        val fingerprintManager = FingerprintManagerCompat.from(context!!)
        return if (!fingerprintManager.isHardwareDetected) {
            false
        } else fingerprintManager.hasEnrolledFingerprints()
    }

    /**
     * The device credentials are supported since API 21.
     */
    @JvmStatic
    fun isPlatformSupported(): Boolean = true

    /**
     * Check if fingerprint or device credentials are set up.
     */
    @JvmStatic
    fun isKeyguardSecure(context: Context): Boolean {
        // True only when a PIN, pattern or password (or a locked SIM) secures the lock screen.
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isKeyguardSecure
    }

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun showCredentialPrompt(activity: Activity, requestCode: Int, title: String?): Boolean {
        val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The string resource is the prompt title and the title argument is its description. No
        // intent is returned when no secure lock screen is set.
        val intent = keyguardManager.createConfirmDeviceCredentialIntent(activity.getString(R.string.swiss_pass_title), title)
        if (intent != null) {
            // The outcome arrives in the activity's onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode)
            return true
        }

        return false
    }
}
