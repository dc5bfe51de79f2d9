/*
 * Keeps one serialized Token, encrypted under a cipher key that is freshly generated on each save.
 * The ciphertext and the key-store-encrypted cipher key are stored in preferences, or only in
 * memory when the key store is unavailable on a device that is neither an emulator nor rooted.
 * Construction migrates an older per-user layout (metadata plus separately encrypted access and
 * refresh tokens) into this format, then deletes the old entries. Reads try preferences first and
 * fall back to the memory copy; decryption failures drop the stored entries but keep memory.
 * Public methods other than clearAllTokens synchronize on the instance.
 */
package ch.sbb.swisspass

import android.content.Context
import ch.sbb.swisspass.AppVersionUtil.isEmulator
import ch.sbb.swisspass.AppVersionUtil.isRooted
import ch.sbb.swisspass.MessageCipher.CipherKey
import ch.sbb.swisspass.MessageCipher.CipherText
import ch.sbb.swisspass.MessageCipher.decrypt
import ch.sbb.swisspass.MessageCipher.encrypt
import ch.sbb.swisspass.MessageCipher.generateCipherKey
import ch.sbb.swisspass.MessageCipher.parseKey
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException

/**
 * Encrypt and store OID token.
 *
 * The token is encrypted with a generated cipher key. The cipher key itself is encrypted with the key store
 * of [EncryptedPreferenceStore] and both are kept in the preferences. If the key store is not available and
 * the device is neither an emulator nor rooted, the encrypted token and its key are kept in memory only.
 *
 * {@link #saveTokens(Token)}
 * {@link #getToken()}
 * {@link #clearAllTokens(boolean)}
 *
 * @see MessageCipher
 * @see CipherKey
 * @see CipherText
 * @see Context
 */
internal class TokenStore @Throws(IllegalArgumentException::class) constructor(context: Context, keyStoreAlias: String) :
        EncryptedPreferenceStore(context, keyStoreAlias) {

    /**
     * The first three keys belong to the older layout and are always prefixed with userId. The
     * oidc and cipher keys are used without a prefix.
     */
    private val accessTokenKey = "access_token"
    private val refreshTokenKey = "refresh_token"
    private val tokenMetadataKey = "token_metadata"
    private val oidcTokenKey = "oidc_token"
    private val cipherKeyPrefKey = "cipher_key"

    private val loggedInSubjectKey = "logged_in_subject"
    private val tokenPrefixKey = "token_prefix"

    /**
     * In-memory copy used when the key store is not initialized. loadMemoryToken returns something
     * only when both fields are set, and neither outlives the process.
     */
    private var memoryToken: CipherText? = null
    private var memoryKey: CipherKey? = null

    /**
     * Kotlin runs the superclass initialization before this block, so preferences and encryption
     * state are already set up when migration runs.
     */
    init {
        restoreTokens()
    }

    private fun clearMemory() {
        memoryToken = null
        memoryKey = null
    }

    /**
     * Note: Clear not encrypted tokens.
     */
    @Synchronized private fun removeStoredTokens() {
        val editor = preferences.edit()
        editor.remove(userId + tokenMetadataKey)
        editor.remove(userId + accessTokenKey)
        editor.remove(userId + refreshTokenKey)
        editor.apply()
    }

    /**
     * Returns null when either half is missing or decryption fails. Failures are swallowed, so a
     * broken memory copy reads as no token.
     */
    private fun loadMemoryToken(): Token? {
        var returnToken: Token? = null
        val memToken = memoryToken
        val memKey = memoryKey

        if (memToken != null && memKey != null) {
            try {
                val oidcToken = decrypt(memToken, memKey)
                returnToken = Gson().fromJson(oidcToken, Token::class.java)
            } catch (ignore: UnsupportedEncodingException) {
            } catch (ignore: GeneralSecurityException) {
            }
        }

        return returnToken
    }

    /**
     * Memory fallback is allowed only on a non-emulator, non-rooted device. Otherwise saveTokens
     * discards the token instead.
     */
    private fun isMemoryFallbackNeeded(): Boolean {
        return !(isEmulator || isRooted(context))
    }

    /**
     * Reads the older layout and returns an empty Token when the store is not initialized, when
     * the metadata or access token is missing or empty, or when the metadata JSON is invalid. The
     * refresh token may still come back null.
     */
    @Synchronized private fun loadTokens(): Token {
        var metadataToken: Token? = null

        try {
            if (isInitialized) {
                val metaString = preferences.getString(userId + tokenMetadataKey, null)
                if (!metaString.isNullOrEmpty()) {
                    val encryptedAccessToken = preferences.getString(userId + accessTokenKey, null)
                    val accessToken = encryption.decrypt(encryptedAccessToken, keyStoreAlias)
                    if (!accessToken.isNullOrEmpty()) {
                        val encryptedRefreshToken = preferences.getString(userId + refreshTokenKey, null)
                        val refreshToken = encryption.decrypt(encryptedRefreshToken, keyStoreAlias)
                        try {
                            metadataToken = sharedGson.fromJson(metaString, Token::class.java)
                            metadataToken?.let {
                                // The metadata JSON holds everything except the secrets; the
                                // decrypted access and refresh tokens are merged in through copy.
                                metadataToken = it.copy(accessToken = accessToken, refreshToken = refreshToken)
                            }
                        } catch (e: JsonSyntaxException) {
                            LOG.error("Unable to load token: json conversion", e)
                        }

                    }
                }
            }
        } catch (e: SecurityException) {
            LOG.error("Loading of tokens failed: ", e)
            // This clears the current-format entries and memory, not the legacy keys;
            // restoreTokens removes those afterwards.
            clearAllTokens()
        }

        return metadataToken ?: Token()
    }

    /**
     * Re-saves in the new format only when both access and refresh tokens are non-empty, so a
     * legacy token missing either is dropped.
     */
    private fun restoreTokens() {
        val token = loadTokens()

        if (!token.accessToken.isNullOrEmpty() && !token.refreshToken.isNullOrEmpty()) {
            saveTokens(token)
        }

        // Runs in every case, even when nothing was re-saved or saving failed.
        removeStoredTokens() // delete the not encrypted tokens
    }

    /**
     * Forgets the logged-in subject and the token prefix; the tokens stay.
     */
    @Synchronized fun reset() {
        preferences.edit().remove(loggedInSubjectKey).remove(tokenPrefixKey).apply()
    }

    @Synchronized fun clearTokenPrefix() {
        val editor = preferences.edit()
        editor.remove(tokenPrefixKey)
        editor.apply()
    }

    /**
     * With clearMemory false the memory copy survives, which lets getToken still return a token
     * after the stored copy proved unreadable.
     */
    @Synchronized fun clearStoredTokens(clearMemory: Boolean = true) {
        if (clearMemory) {
            clearMemory()
        }

        preferences.edit().remove(oidcTokenKey).remove(cipherKeyPrefKey).apply()
    }

    /**
     * Only the clear step is synchronized; initEncryption runs first, outside the lock.
     */
    fun clearAllTokens(clearMemory: Boolean = true) {
        initEncryption()
        clearStoredTokens(clearMemory)
    }

    /**
     * Load token from store. Falls back to the token kept in memory if none is stored
     * or the key store is not available.
     *
     * @return decrypted token value or none.
     */
    @Synchronized
    fun getToken(): Token? {
        val encryptedToken = preferences.getString(oidcTokenKey, null)
        val cipherKeyPref = preferences.getString(cipherKeyPrefKey, null)
        // If either stored string is missing there is nothing to decrypt here, for example after a
        // memory-only save.
        if (encryptedToken.isNullOrEmpty() || cipherKeyPref.isNullOrEmpty()) {
            return loadMemoryToken()
        }

        if (!isInitialized) {
            LOG.warn("Keystore is not available")
            return loadMemoryToken()
        }

        try {
            // There are two layers: the key store decrypts the cipher key string, and parseKey
            // turns that string into the key for the token ciphertext.
            val decodedCipherKey = encryption.decrypt(cipherKeyPref, keyStoreAlias)
            val key = parseKey(decodedCipherKey)

            val oidcToken = decrypt(CipherText(encryptedToken), key)
            return Gson().fromJson(oidcToken, Token::class.java)
        } catch (e: Exception) {
            // A SecurityException, whether thrown by decryption and rethrown from the else branch
            // or raised while clearing, is handled like a decryption failure. Any other exception
            // propagates.
            try {
                when (e) {
                    is UnsupportedEncodingException, is GeneralSecurityException, is IllegalArgumentException -> {
                        LOG.error("Could not decrypt token: " + e.message)
                        // remove stored tokens but keep the token held in memory.
                        clearAllTokens(false)
                        return loadMemoryToken()
                    }
                    else -> throw e
                }
            } catch (securityException: SecurityException) {
                LOG.error("SecurityException: " + securityException.message)
                // remove stored tokens but keep the token held in memory.
                clearAllTokens(false)
                return loadMemoryToken()
            }
        }

    }

    @Synchronized
    fun getLoggedInSubject(): String? {
        val activeSubject = preferences.getString(loggedInSubjectKey, null)
        // A stored token prefix takes precedence; the logged-in subject is returned only when no
        // prefix is stored.
        return preferences.getString(tokenPrefixKey, activeSubject)
    }

    /**
     * Save token into store. Nothing is saved if [newToken] is null.
     */
    @Synchronized
    fun saveTokens(newToken: Token?) {
        if (newToken == null) {
            LOG.error("Unable to save tokens: supplied tokens invalid.")
            return
        }

        try {
            val tokenString = Gson().toJson(newToken)

            // Each save uses a new key, so the ciphertext and its key are replaced together in one
            // editor commit.
            val key = generateCipherKey()
            val encodedOidc = encrypt(tokenString, key)

            if (isInitialized) {
                val editor = preferences.edit()
                editor.putString(oidcTokenKey, encodedOidc.toString())
                editor.putString(cipherKeyPrefKey, encryption.encrypt(key.toString(), keyStoreAlias))
                editor.apply()
            } else if (isMemoryFallbackNeeded()) {
                LOG.warn("KeyStore not available. Only able to keep token temporarily.")
                memoryToken = encodedOidc
                memoryKey = key
            } else {
                LOG.error("KeyStore not available. In memory store is not safe. Cannot save tokens")
                // Also drops any earlier memory copy, so no stale token remains readable.
                clearMemory()
            }
        } catch (e: Exception) {
            // These failures wipe both the stored and the memory token; any other exception is
            // rethrown.
            if (e is SecurityException || e is GeneralSecurityException || e is UnsupportedEncodingException) {
                LOG.error("Unable to save tokens: " + e.message)
                clearAllTokens()
            } else {
                throw e
            }
        }

    }

    @Synchronized
    fun setLoggedInSubject(subject: String?) {
        val editor = preferences.edit()
        editor.putString(loggedInSubjectKey, subject)
        editor.apply()
    }

    internal companion object {
        private val LOG: Logger = LoggerFactory.getLogger(TokenStore::class.java)
    }
}
