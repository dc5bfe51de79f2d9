/*
 * Handles an explicit broadcast that deactivates SwissPass mobile through SwissPassMobileManager,
 * even when the manager is not yet initialized. createIntent packs the environment and the token
 * provider's class name as JSON. onReceive uses them to rebuild the provider by reflection and
 * initialize the manager before calling deactivate.
 */
package ch.sbb.swisspass

import android.content.BroadcastReceiver
import android.content.Context
import ch.sbb.swisspass.AuthClient as TokenProvider
import android.content.Intent
import com.google.gson.Gson
import org.slf4j.LoggerFactory
import java.lang.reflect.InvocationTargetException

class SwisspassMobileBroadcastReceiver : BroadcastReceiver() {
    companion object {
        private val LOGGER = LoggerFactory.getLogger(SwisspassMobileBroadcastReceiver::class.java)

        private const val ACTION_DEACTIVATE = "ch.sbb.spc.action.DEACTIVATE_SWISSPASSMOBILE"
        private const val EXTRA_SETTINGS_JSON = "settings_json"

        val extraKey: String
            get() = EXTRA_SETTINGS_JSON

        /**
         * Stores the runtime class name, so the provider rebuilt in onReceive has the same
         * concrete class. That class needs a (Context, Environment) constructor.
         */
        fun createIntent(context: Context, tokenProvider: TokenProvider): Intent {
            val intent = Intent(context, SwisspassMobileBroadcastReceiver::class.java)

            intent.action = ACTION_DEACTIVATE

            val settings = SwissPassMobileSettings(
                tokenProvider.environment,
                tokenProvider.javaClass.name
            )

            intent.putExtra(extraKey, Gson().toJson(settings))

            return intent
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action == ACTION_DEACTIVATE) {
            LOGGER.info("got deactivate intent")
            val settingsJson = intent.getStringExtra(EXTRA_SETTINGS_JSON)
            val isInitialized = SwissPassMobileManager.getInstance().isInitialized
            // The provider is recreated only when the manager is uninitialized and settings exist.
            // With no settings, an uninitialized manager is left alone and nothing is deactivated.
            if (!isInitialized && !settingsJson.isNullOrEmpty()) {
                val settings = Gson().fromJson(settingsJson, SwissPassMobileSettings::class.java)

                // The token provider is recreated by reflection from the class name stored in the intent
                val tokenProvider: TokenProvider
                try {
                    // Passing initialize=false defers static initialization. asSubclass throws
                    // ClassCastException when the named class is not a TokenProvider, and errors
                    // thrown by the constructor surface as InvocationTargetException.
                    tokenProvider = Class.forName(
                        settings.tokenProviderClassName,
                        false,
                        SwisspassMobileBroadcastReceiver::class.java.classLoader
                    )
                        .asSubclass(TokenProvider::class.java)
                        .getDeclaredConstructor(
                            Context::class.java,
                            Environment::class.java
                        )
                        .newInstance(context, settings.environment)
                } catch (exception: Exception) {
                    // Reflection failures are logged and end the call without deactivating; any
                    // other exception propagates.
                    when (exception) {
                        is InstantiationException,
                        is IllegalAccessException,
                        is NoSuchMethodException,
                        is InvocationTargetException,
                        is ClassCastException,
                        is ClassNotFoundException -> {
                            LOGGER.error(
                                exception.javaClass.name.toString() + ": ",
                                exception
                            )
                            return
                        }
                        else -> {
                            throw exception
                        }
                    }
                }

                SwissPassMobileManager.getInstance().initialize(
                    context,
                    tokenProvider
                )
            }
            // Checked again so deactivation runs both when the manager was already initialized and
            // after it was initialized above.
            if (SwissPassMobileManager.getInstance().isInitialized) {
                SwissPassMobileManager.getInstance().deactivate(null, "", true, null)
            }
        }
    }
}
