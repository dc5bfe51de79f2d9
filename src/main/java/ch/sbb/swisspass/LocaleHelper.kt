/*
 * Picks one of four supported language codes from the system locale settings, falling back to
 * German. Before Android N only the primary locale is compared; from N on, the whole
 * preferred-locale list is searched.
 */
package ch.sbb.swisspass

import android.content.res.Resources
import android.os.Build
import android.os.LocaleList

internal object LocaleHelper {
    @JvmStatic
    fun getSupportedLanguage(): String {
        val defaultLanguage = "de"
        val localeArray = arrayOf("de", "fr", "it", "en")

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val currentLanguage = Resources.getSystem().configuration.locale.language
            for (locale in localeArray) {
                if (locale == currentLanguage) {
                    return locale
                }
            }
        } else {
            val currentLanguages = LocaleList.getDefault()
            val locale = currentLanguages.getFirstMatch(localeArray)
            if (locale != null) {
                return locale.language
            }
        }
        return defaultLanguage
    }
}
