/*
 * Gathers facts about the device and the running app, and keeps one user choice. The device text
 * joins build fields with the Bluetooth name from secure settings. The emulator check scores seven
 * groups of build properties once and caches the total in emulatorScore. The root check looks for
 * an su file in fixed directories, and the debug check reads the application flags. A
 * default-browser-usage boolean lives in its own private preferences file, and the app label and
 * version code come from the package manager, with fixed fallbacks when the package lookup fails.
 */
package ch.sbb.swisspass

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import org.slf4j.LoggerFactory

/**
 * As an object, its emulatorScore cache is shared by every caller in the process.
 */
object AppVersionUtil {
    private val logger = LoggerFactory.getLogger(AppVersionUtil::class.java)

    /**
     * List of default binary search paths
     */
    private val SU_BINARY_PATHS = arrayOf(
        "/sbin/",
        "/system/bin/",
        "/system/xbin/",
        "/data/local/xbin/",
        "/data/local/bin/",
        "/system/sd/xbin/",
        "/system/bin/failsafe/",
        "/data/local/"
    )

    /**
     * Returns the device name
     * @return the device name, followed by the bluetooth name if one is set
     */
    @JvmStatic
    fun getDeviceName(context: Context): String {
        // Joins manufacturer, model and release with single spaces, e.g. Maker, Phone1 and 13 give
        // "Maker Phone1 13".
        var deviceName = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE
        val bluetoothName = Settings.Secure.getString(context.contentResolver, "bluetooth_name")
        // TextUtils.isEmpty treats both null and the empty string as empty, so a missing setting
        // adds nothing; a name My Phone gives "Maker Phone1 13 (My Phone)".
        if (!TextUtils.isEmpty(bluetoothName)) {
            deviceName += " ($bluetoothName)"
        }
        return deviceName
    }

    /**
     * -1 marks the score as not yet computed; once set it stays between 0 and 7, one point per
     * property group.
     */
    private var emulatorScore = -1

    /**
     * Determine whether this application is running on an emulator.
     *
     * @return true if this application is running on an emulator.
     */
    @JvmStatic
    val isEmulator: Boolean
        get() {
            // Only the first read computes the score; every later read reuses the cached total.
            if (emulatorScore < 0) {
                // Each group of build properties that matches a known emulator adds one to the score.
                emulatorScore = if (Build.PRODUCT.contains("sdk") ||
                    Build.PRODUCT.contains("Andy") ||
                    Build.PRODUCT.contains("ttVM_Hdragon") ||
                    Build.PRODUCT.contains("google_sdk") ||
                    Build.PRODUCT.contains("Droid4X") ||
                    Build.PRODUCT.contains("nox") ||
                    Build.PRODUCT.contains("sdk_x86") ||
                    Build.PRODUCT.contains("sdk_google") ||
                    Build.PRODUCT.contains("vbox86p")
                ) {
                    1
                } else {
                    0
                }
                // Each group adds at most one point however many of its tests match, since the
                // tests are joined with ||; equals needs the whole value to match exactly, while
                // contains accepts any substring.
                emulatorScore += if (Build.MANUFACTURER.equals("unknown") ||
                    Build.MANUFACTURER.equals("Genymotion") ||
                    Build.MANUFACTURER.contains("Andy") ||
                    Build.MANUFACTURER.contains("MIT") ||
                    Build.MANUFACTURER.contains("nox") ||
                    Build.MANUFACTURER.contains("Google") ||
                    Build.MANUFACTURER.contains("TiantianVM")
                ) {
                    1
                } else {
                    0
                }
                emulatorScore += if (Build.BRAND.equals("generic") ||
                    Build.BRAND.equals("generic_x86") ||
                    Build.BRAND.equals("TTVM") ||
                    Build.BRAND.contains("Andy") ||
                    Build.BRAND.equals("google")
                ) {
                    1
                } else {
                    0
                }
                emulatorScore += if (Build.DEVICE.contains("generic") ||
                    Build.DEVICE.contains("generic_x86") ||
                    Build.DEVICE.contains("Andy") ||
                    Build.DEVICE.contains("ttVM_Hdragon") ||
                    Build.DEVICE.contains("Droid4X") ||
                    Build.DEVICE.contains("nox") ||
                    Build.DEVICE.contains("generic_x86_64") ||
                    Build.DEVICE.contains("vbox86p")
                ) {
                    1
                } else {
                    0
                }
                emulatorScore += if (Build.MODEL.equals("sdk") ||
                    Build.MODEL.equals("google_sdk") ||
                    Build.MODEL.contains("Droid4X") ||
                    Build.MODEL.contains("TiantianVM") ||
                    Build.MODEL.contains("Andy") ||
                    Build.MODEL.equals("Android SDK built for x86_64") ||
                    Build.MODEL.equals("Android SDK built for x86")
                ) {
                    1
                } else {
                    0
                }
                emulatorScore += if (Build.HARDWARE.equals("goldfish") ||
                    Build.HARDWARE.equals("vbox86") ||
                    Build.HARDWARE.contains("nox") ||
                    Build.HARDWARE.contains("ranchu") ||
                    Build.HARDWARE.contains("ttVM_x86")
                ) {
                    1
                } else {
                    0
                }
                emulatorScore += if (Build.FINGERPRINT.contains("generic/sdk/generic") ||
                    Build.FINGERPRINT.contains("generic_x86/sdk_x86/generic_x86") ||
                    Build.FINGERPRINT.contains("Andy") ||
                    Build.FINGERPRINT.contains("ttVM_Hdragon") ||
                    Build.FINGERPRINT.contains("generic_x86_64") ||
                    Build.FINGERPRINT.contains("generic/google_sdk/generic") ||
                    Build.FINGERPRINT.contains("vbox86p") ||
                    Build.FINGERPRINT.contains("generic/vbox86p/vbox86p")
                ) {
                    1
                } else {
                    0
                }
            }

            // Five of the seven groups must match: for example PRODUCT, MANUFACTURER, BRAND,
            // DEVICE and MODEL matching gives 5 and true, while four matches give 4 and false.
            return emulatorScore >= 5
        }

    /**
     * A device counts as rooted when an su binary lies in one of the default binary search paths.
     */
    @JvmStatic
    fun isRooted(context: Context): Boolean = SU_BINARY_PATHS.any { java.io.File(it + "su").exists() }

    /**
     * The infix and binds tighter than !=, so the flags are masked with FLAG_DEBUGGABLE first and
     * a set bit gives true.
     */
    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    @JvmStatic
    fun isDefaultBrowserUsageAccepted(context: Context): Boolean {
        // MODE_PRIVATE keeps the file to this app; a key never written reads as false.
        val preferences = context.getSharedPreferences("default_browser_prefs", android.content.Context.MODE_PRIVATE)
        return preferences.getBoolean("default_browser_usage_accepted", false)
    }

    @JvmStatic
    fun setDefaultBrowserUsageAccepted(context: Context, accepted: Boolean) {
        // Writes to the same file and key that isDefaultBrowserUsageAccepted reads.
        val preferences = context.getSharedPreferences("default_browser_prefs", android.content.Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean("default_browser_usage_accepted", accepted)
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a following read in this process already sees the new value.
        editor.apply()
    }

    /**
     * Queries the package manager to get the application name.
     *
     * @return application name
     */
    @JvmStatic
    fun getApplicationName(context: android.content.Context): String {
        val packageManager = context.packageManager
        val applicationInfo: ApplicationInfo
        try {
            // Looks up the app's own package, so the NameNotFoundException branch returns
            // "Unknown" only if that lookup fails.
            applicationInfo = packageManager.getApplicationInfo(context.applicationInfo.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            logger.error("getApplicationName failed message: " + e.message + ", cause: " + e.cause, e)
            return "Unknown"
        }

        return packageManager.getApplicationLabel(applicationInfo) as String
    }

    @JvmStatic
    fun getApplicationVersionCode(context: android.content.Context): Int {
        val packageManager = context.packageManager
        val packageInfo: PackageInfo
        // Starts at 0, which is what the caller gets when the package lookup throws.
        var version = 0
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            version = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            logger.error("getApplicationVersionCode failed message: " + e.message + ", cause: " + e.cause, e)
        }

        return version
    }

    /**
     * Callback taking a result string and whether it was accepted.
     */
    interface AlertListener {
        fun onResult(result: String, accepted: Boolean)
    }
}
