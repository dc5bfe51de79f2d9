/*
 * Persists settings objects as JSON strings in a private shared-preferences file, with one key per
 * settings kind. Each call uses a fresh Gson instance and writes asynchronously through apply().
 * Login settings can be read back, while mobile settings are only written here.
 */
package ch.sbb.swisspass

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Way to store plain settings without special treatment.
 */
object SettingsPrefs {

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("swiss-pass-settings-prefs", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getLoginSettings(context: Context): Settings? {
        val json = getPrefs(context).getString("swiss-pass-login-settings-json", null)
        // When nothing is stored, json is null and Gson's fromJson returns null instead of
        // throwing.
        return Gson().fromJson(json, Settings::class.java)
    }

    @JvmStatic
    fun saveLoginSettings(context: Context, settings: Settings?) {
        val editor = getPrefs(context).edit()
        editor.putString("swiss-pass-login-settings-json", Gson().toJson(settings))
        editor.apply()
    }

    @JvmStatic
    fun saveMobileSettings(context: Context, settings: SwissPassMobileSettings?) {
        val editor = getPrefs(context).edit()
        editor.putString("swiss-pass-mobile-settings-json", Gson().toJson(settings))
        editor.apply()
    }
}
