/*
 * Chooses which installed browser should serve Custom Tabs, and starts CustomTabActivity either to
 * open a tab or to ask the user to install, update or enable a browser. collectBrowserInfos scans
 * the handlers of an http VIEW intent and classifies the known Chrome, Samsung, Edge and Tor
 * packages as INSTALLED, OLD or DISABLED. It bases this on whether the package has a Custom Tabs
 * service, on its major version and on whether it is enabled; other browsers are left out of that
 * list. getCustomTabPackage filters the output of queryBrowserPackages with this classification,
 * and warmUpCustomTabs connects to the package it picks. getDefaultBrowser reduces the
 * classification to one entry, whose status openInBrowser turns into an update, enable or install
 * action. No state is kept between calls, so every public call queries PackageManager again.
 */
package ch.sbb.swisspass

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import androidx.annotation.VisibleForTesting
import androidx.browser.customtabs.CustomTabsClient
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal object CustomTabHelper {
    /**
     * Also matched as a prefix by isChromePackage, and the package reported as NOT_INSTALLED by
     * getDefaultBrowser when no better entry exists.
     */
    private const val DEFAULT_BROWSER = "com.android.chrome"

    private const val CHROME_PACKAGE = "com.google.android.apps.chrome"

    private const val CHROME_BETA_PACKAGE = "com.chrome.beta"

    private const val CHROME_DEV_PACKAGE = "com.chrome.dev"

    private const val SAMSUNG_PACKAGE = "com.sec.android.app.sbrowser"

    private const val EDGE_PACKAGE = "com.microsoft.emmx"

    private const val SAMSUNG_BETA_PACKAGE = "com.sec.android.app.sbrowser.beta"

    private const val TOR_PACKAGE = "org.torproject.torbrowser"

    private const val TOR_ALPHA_PACKAGE = "org.torproject.torbrowser_alpha"

    /**
     * A browser that resolves a service for this action in its own package counts as Custom Tabs
     * capable in collectBrowserInfos.
     */
    private const val CUSTOM_TABS_ACTION = "android" + ".support.customtabs.action.CustomTabsService"

    // Lowest supported major version of the Chrome packages
    private const val MIN_VERSION_CODE = 48

    /**
     * Minimum major version for Samsung packages, checked through isMinimalVersion.
     */
    private const val MIN_CUSTOM_TABS_VERSION = 5

    /**
     * Empty, so isSupportedVersion currently rejects Chrome only below major version 48.
     */
    private val BLOCKED_VERSION_CODES = arrayListOf<Int>()

    /**
     * A Samsung package with exactly this versionCode is classified OLD even when its major
     * version passes.
     */
    private const val EXCLUDED_VERSION_CODE = 1120147500

    private val LOG: Logger = LoggerFactory.getLogger(CustomTabHelper::class.java)

    /**
     * Collects the package names of the default VIEW intent handler and of all apps
     * that can handle VIEW intents.
     *
     * @param context [Context] to use for accessing [PackageManager].
     * @return The package names of the browsers found.
     */
    private fun queryBrowserPackages(context: Context): List<String> {
        val info = ArrayList<String>()
        ArrayList<Any?>()
        val pm = context.packageManager
        // Get default VIEW intent handler.
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        // Without a PackageManager the result is an empty list, so filterAvailablePackages returns
        // nothing and no Custom Tabs package is found.
        if (pm != null) {
            val defaultViewHandlerPackageName: String?
            val defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0)
            if (defaultViewHandlerInfo != null) {
                defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName
                // Added first so it leads the list given to CustomTabsClient; the loop below adds
                // it again, so the list can contain duplicates.
                info.add(defaultViewHandlerPackageName)
            }

            // Get all apps that can handle VIEW intents.
            val resolvedActivityList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // MATCH_ALL turns off the default filtering so that every handler is returned, not
                // only the preferred ones.
                pm.queryIntentActivities(activityIntent, PackageManager.MATCH_ALL)
            } else {
                pm.queryIntentActivities(activityIntent, 0)
            }
            for (resolveInfo in resolvedActivityList) {
                val packageName = resolveInfo.activityInfo.packageName
                info.add(packageName)
            }
        }

        return info
    }
    /**
     * This analyzes the packages installed on the phone that resolve a VIEW Intent
     * It saves the status of the known browsers (installed, old, disabled).
     *
     * @param context The Context of Application or Activity
     * @return for the known browsers the installation & CT warmUp state
     */
    private fun collectBrowserInfos(context: Context): List<BrowserInfo> {
        // Entries follow query order, and a package can appear more than once when it exposes
        // several VIEW activities.
        val installedBrowsers = ArrayList<BrowserInfo>()
        var browserInstalled: List<ResolveInfo> = ArrayList<ResolveInfo>()
        var browserDisabled: List<ResolveInfo> = ArrayList<ResolveInfo>()
        val pm = context.packageManager
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        var customTabsPackage: BrowserInfo
        if (pm != null) {
            // All installed browsers
            browserInstalled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pm.queryIntentActivities(activityIntent, PackageManager.MATCH_ALL)
            } else {
                pm.queryIntentActivities(activityIntent, 0)
            }
            // All installed browsers including the disabled ones
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Below API N this stays empty, so no DISABLED entries are produced there; the
                // query also returns enabled handlers, which the last loop skips.
                browserDisabled = pm.queryIntentActivities(
                    activityIntent,
                    PackageManager.MATCH_DISABLED_COMPONENTS
                )
            }
        }

        // Get all apps that have a warm up service and a valid browser
        for (resolveInfo in browserInstalled) {
            val serviceIntent = Intent()
            var info: PackageInfo
            serviceIntent.action = CUSTOM_TABS_ACTION
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName)
            // pm cannot be null here, because when it is, browserInstalled stays empty and the
            // loop never runs.
            val serviceResolveInfo = pm!!.resolveService(serviceIntent, 0)
            if (serviceResolveInfo != null) {
                try {
                    info = context.packageManager
                        .getPackageInfo(serviceResolveInfo.serviceInfo.packageName, 0)

                    val version = info.versionName

                    // A missing or empty versionName skips the package, even a known browser with
                    // a Custom Tabs service.
                    if (version == null || version.isEmpty()) {
                        continue
                    }
                    // Example: versionName "120.0.6099.43" gives parts[0] = "120" and majorVersion
                    // 120; a name such as "beta" makes toInt throw NumberFormatException, and the
                    // catch below logs it and drops the package.
                    val parts = version.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (parts.isNotEmpty()) {
                        val majorVersionStr = parts[0]
                        val majorVersion = majorVersionStr.toInt()
                        // Check if version is supported
                        if (isSupportedVersion(majorVersion)
                            && isChromePackage(info.packageName)
                        ) {
                            // Chrome with a major version of at least 48 becomes INSTALLED; for
                            // example, 120 passes here, while 47 falls through to the OLD branch
                            // below.
                            customTabsPackage =
                                BrowserInfo(BrowserStatus.INSTALLED, info.packageName)
                            installedBrowsers.add(customTabsPackage)
                            continue
                        }
                        if (isChromePackage(resolveInfo.activityInfo.packageName)) {
                            customTabsPackage = BrowserInfo(BrowserStatus.OLD, info.packageName)
                            installedBrowsers.add(customTabsPackage)
                            continue
                        }
                        // Check that the major version reaches the minimum and the
                        // versionCode is not the excluded one
                        if (isMinimalVersion(majorVersion) && isNotExcludedVersion(
                                info.versionCode
                            )
                        ) {
                            if (isSamsungPackage(info.packageName)) {
                                customTabsPackage =
                                    BrowserInfo(BrowserStatus.INSTALLED, info.packageName)
                                installedBrowsers.add(customTabsPackage)
                                continue
                            }
                        }
                        if (isSamsungPackage(resolveInfo.activityInfo.packageName)) {
                            customTabsPackage = BrowserInfo(BrowserStatus.OLD, info.packageName)
                            installedBrowsers.add(customTabsPackage)
                            continue
                        }
                        // Edge and Tor with a Custom Tabs service are always OLD, whatever their
                        // version, so they never count as INSTALLED anywhere.
                        if (isEdgePackage(resolveInfo.activityInfo.packageName)) {
                            customTabsPackage = BrowserInfo(BrowserStatus.OLD, info.packageName)
                            installedBrowsers.add(customTabsPackage)
                            continue
                        }
                        // Any other package with a Custom Tabs service is not recorded.
                        if (isTorPackage(resolveInfo.activityInfo.packageName)) {
                            customTabsPackage = BrowserInfo(BrowserStatus.OLD, info.packageName)
                            installedBrowsers.add(customTabsPackage)
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    LOG.error("PackageInfo name not found: message: ${e.message}, cause: ${e.cause}", e)
                } catch (e: NumberFormatException) {
                    LOG.error("PackageInfo version not valid: message: ${e.message}, cause: ${e.cause}", e)
                }

                // A package with a Custom Tabs service never reaches the no-service branch below,
                // even when its classification failed.
                continue
            }

            // A known browser without a Custom Tabs service is treated as too old to open a ChromeCustomTab
            try {
                // Without a Custom Tabs service, only Chrome and Samsung are recorded, both as
                // OLD; Edge, Tor and other browsers are ignored.
                info = context.packageManager.getPackageInfo(
                    resolveInfo.activityInfo.packageName,
                    0
                )
                if (isChromePackage(info.packageName)) {
                    customTabsPackage = BrowserInfo(BrowserStatus.OLD, resolveInfo.activityInfo.packageName)
                    installedBrowsers.add(customTabsPackage)
                    continue
                } else if (isSamsungPackage(info.packageName)) {
                    customTabsPackage = BrowserInfo(BrowserStatus.OLD, resolveInfo.activityInfo.packageName)
                    installedBrowsers.add(customTabsPackage)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                LOG.error("PackageInfo name not found: message: ${e.message}, cause: ${e.cause}", e)
            }
        }

        // Check that this app (= browser) is not activated
        for (resolveDisabledInfo in browserDisabled) {
            // A package counts as DISABLED only when it is absent from the enabled query; the
            // inner loop has no break but only sets the flag.
            var isInstalled = false
            for (resolveInfo in browserInstalled) {
                if (resolveInfo.activityInfo.packageName == resolveDisabledInfo.activityInfo.packageName) {
                    isInstalled = true
                }
            }
            if (!isInstalled) {
                // Only Chrome and Samsung get DISABLED entries; other disabled browsers are
                // ignored.
                if (isChromePackage(resolveDisabledInfo.activityInfo.packageName)) {
                    customTabsPackage =
                        BrowserInfo(BrowserStatus.DISABLED, resolveDisabledInfo.activityInfo.packageName)
                    installedBrowsers.add(customTabsPackage)
                    continue
                }
            }

            if (!isInstalled) {
                if (isSamsungPackage(resolveDisabledInfo.activityInfo.packageName)) {
                    customTabsPackage =
                        BrowserInfo(BrowserStatus.DISABLED, resolveDisabledInfo.activityInfo.packageName)
                    installedBrowsers.add(customTabsPackage)
                }
            }
        }

        return installedBrowsers
    }

    /**
     * Collects and returns the default browser package installed on the device.
     *
     * @param context The context used to query installed browser packages.
     * @return The BrowserInfo of the installed default browser or the default browser not installed.
     */
    @JvmStatic
    fun getDefaultBrowser(context: Context): BrowserInfo {
        val browserPackages = collectBrowserInfos(context)
        // The first INSTALLED entry in query order wins, whatever family it belongs to.
        for (browserPackage in browserPackages) {
            if (browserPackage.browserStatus == BrowserStatus.INSTALLED) {
                return browserPackage
            }
        }
        // Otherwise only an entry whose package equals com.android.chrome exactly is returned,
        // with its OLD or DISABLED status; for example, a device with only an old Samsung browser
        // gets NOT_INSTALLED for com.android.chrome.
        for (browserPackage in browserPackages) {
            if (browserPackage.packageName == DEFAULT_BROWSER) {
                return browserPackage
            }
        }
        return BrowserInfo(BrowserStatus.NOT_INSTALLED, DEFAULT_BROWSER)
    }

    /**
     * Returns the package name to use for all Custom Tab related calls.
     * This package name refers to the first supported, installed browser available
     * considering defined order in Intent.queryIntentActivities.
     *
     * @param context [Context].
     */
    @JvmStatic
    fun getCustomTabPackage(context: Context): String? {
        // Check default VIEW intent handler package
        // Check all packages that define Custom Tabs for supported version
        return CustomTabsClient.getPackageName(context, filterAvailablePackages(context, queryBrowserPackages(context)), true)
    }

    /**
     * Resolves the Custom Tabs package and, if one exists, binds to its service so the browser can
     * start before a tab is opened; when no package qualifies, nothing happens.
     */
    @JvmStatic
    fun warmUpCustomTabs(context: Context) {
        val packageName = getCustomTabPackage(context)
        if (packageName != null && packageName.isNotEmpty()) {
            CustomTabsClient.connectAndInitialize(context, packageName)
        }
    }

    /**
     * Used only for Chrome packages; Samsung uses isMinimalVersion instead.
     */
    private fun isSupportedVersion(majorVersion: Int) =
        majorVersion >= MIN_VERSION_CODE && !BLOCKED_VERSION_CODES.contains(majorVersion)

    /**
     * Prefix matching, so longer names that start with one of these packages also count as Chrome.
     */
    private fun isChromePackage(packageName: String) =
        packageName.startsWith(DEFAULT_BROWSER) ||
            packageName.startsWith(CHROME_BETA_PACKAGE) ||
            packageName.startsWith(CHROME_DEV_PACKAGE) ||
            packageName.startsWith(CHROME_PACKAGE)

    private fun isEdgePackage(packageName: String) =
        packageName.startsWith(EDGE_PACKAGE)

    private fun isSamsungPackage(packageName: String) =
        packageName.startsWith(SAMSUNG_PACKAGE) ||
            packageName.startsWith(SAMSUNG_BETA_PACKAGE)

    private fun isTorPackage(packageName: String): Boolean {
        return (packageName.startsWith(TOR_PACKAGE) ||
            packageName.startsWith(TOR_ALPHA_PACKAGE))
    }

    /**
     * Checks that the versionCode is not the excluded one.
     */
    private fun isNotExcludedVersion(versionCode: Int) =
        versionCode != EXCLUDED_VERSION_CODE

    /**
     * Called with the major version parsed from versionName; for example, 4 fails and 5 passes.
     */
    private fun isMinimalVersion(versionCode: Int) =
        versionCode >= MIN_CUSTOM_TABS_VERSION

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the Application,
     * where startActivity would otherwise throw.
     */
    @JvmStatic
    fun openCustomTabActivity(
        context: Context,
        uri: Uri,
        customTabPackage: String,
        request: AuthRequest
    ) {
        val intent = Intent(context, CustomTabActivity::class.java)
        intent.action = CustomTabActivity.ACTION_CUSTOM_TAB_OPEN
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(CustomTabActivity.ACTION_EXTRA_REQUEST_ID, request.requestId)
        intent.putExtra(CustomTabActivity.EXTRA_PACKAGE, customTabPackage)
        intent.putExtra(CustomTabActivity.EXTRA_URI, uri)
        context.startActivity(intent)
    }

    /**
     * OLD leads to the update action and DISABLED to the enable action; any other status,
     * including INSTALLED and NOT_INSTALLED, leads to the install action, and no package extra is
     * sent.
     */
    @JvmStatic
    fun openInBrowser(
        context: Context,
        request: AuthRequest,
        browserInfo: BrowserInfo,
        uri: Uri
    ) {
        val intent = Intent(context, CustomTabActivity::class.java)
        intent.action = when (browserInfo.browserStatus) {
            BrowserStatus.OLD -> {
                CustomTabActivity.ACTION_CHROME_UPDATE
            }
            BrowserStatus.DISABLED -> {
                CustomTabActivity.ACTION_CHROME_ENABLE
            }
            else -> {
                CustomTabActivity.ACTION_CHROME_INSTALL
            }
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(CustomTabActivity.EXTRA_URI, uri)
        intent.putExtra(CustomTabActivity.ACTION_EXTRA_REQUEST_ID, request.requestId)
        context.startActivity(intent)
    }

    @VisibleForTesting
    fun filterAvailablePackages(context: Context, packages: List<String>): List<String> {
        val filteredPackages = mutableListOf<String>()
        val browserPackages = collectBrowserInfos(context)
        for (pack in packages) {
            // Unknown browsers pass unchanged in input order, while known families pass only when
            // listed INSTALLED; for example, ["com.android.chrome", "org.example.browser"] with
            // Chrome classified OLD yields ["org.example.browser"], and Edge or Tor are always
            // removed.
            if (!isChromePackage(pack) && !isSamsungPackage(pack) && !isEdgePackage(pack) && !isTorPackage(pack)) {
                filteredPackages.add(pack)
            } else {
                for (browserPack in browserPackages) {
                    // There is no break here, so a package listed as INSTALLED more than once is
                    // added more than once.
                    if (browserPack.packageName == pack && browserPack.browserStatus == BrowserStatus.INSTALLED) {
                        filteredPackages.add(pack)
                    }
                }
            }
        }
        return filteredPackages
    }
}
