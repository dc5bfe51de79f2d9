/*
 * Abstract base for stores that keep data in the private "sid_prefs" preferences file and encrypt
 * it with an EncryptionHelper bound to a keystore alias. The constructor rejects a null context or
 * an empty alias, opens the preferences and then calls initEncryption, which records in
 * initialized whether the helper could be created. Subclasses should check isInitialized before
 * using encryption, because a SecurityException leaves that lateinit field unset.
 */
package ch.sbb.swisspass

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Base store backed by the shared preferences and a keystore based encryption.
 *
 * @constructor
 *
 * @param context A context which can be the Application. Mostly used for Shared Preferences
 */
abstract class EncryptedPreferenceStore (context:Context?, keyStoreAlias:String) {


    /**
     * Every instance reports this same userId.
     */
    private val USER_ID = "default_user"

    protected val context:Context
    protected val keyStoreAlias:String
    protected val preferences: SharedPreferences
    protected val userId:String
        get() = USER_ID
    protected lateinit var encryption: EncryptionHelper


    private var initialized =  false


    init {

        if (context == null || keyStoreAlias.isEmpty()) {
            LOG.error("Store IllegalArgumentException")
            throw  IllegalArgumentException("Parameters invalid for initializing Store")
        } else {
            this.context = context
            this.keyStoreAlias = keyStoreAlias
        }

        // All subclasses open the same file, so the keys they use must not collide.
        preferences =  (context.getSharedPreferences("sid_prefs",Context.MODE_PRIVATE))

        initEncryption()
    }

    /**
     * Public so a failed setup can be retried; each success replaces encryption with a new helper.
     */
    fun initEncryption() {
        try {
            encryption = EncryptionHelper(this.keyStoreAlias, this.context)
            initialized = true
        } catch ( ex:SecurityException) {
            initialized = false
            LOG.error("Set Keystore unavailablemessage: ${ex.message}, cause: ${ex.cause}")
        }
    }

    val isInitialized : Boolean
        @Synchronized get() = initialized

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(EncryptedPreferenceStore::class.java)
        private val GSON = Gson()

        @JvmStatic
        protected val sharedGson:Gson
            get() = GSON

    }
}
