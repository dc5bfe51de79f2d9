/*
 * Encrypts strings with an AES/GCM key held in the Android key store. Building the helper creates
 * the key under the constructor's alias if none exists yet. encrypt and decrypt fetch a key by the
 * alias they are given, and pass any failure through secured. The output is Base64 of the IV
 * followed by the cipher text, which decrypt splits apart using IV_LENGTH.
 */
package ch.sbb.swisspass

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts short strings with an AES key that the Android key store keeps under [alias]. Throws
 * SecurityException, from the constructor or any call, where the key store cannot be used.
 */
class EncryptionHelper(alias: String, context: Context) {

    private val keyStore: KeyStore = try {
        KeyStore.getInstance(KEY_STORE).apply {
            // A null parameter is how the Android key store is loaded; it has no file or password.
            load(null)
            // A key is generated only when absent, so an existing key and the data encrypted with
            // it survive a new helper.
            if (!containsAlias(alias)) {
                val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE)
                // The spec ties the key to GCM without padding, the mode that TRANSFORMATION uses.
                generator.init(
                    KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
                )
                generator.generateKey()
            }
        }
    } catch (e: Exception) {
        throw SecurityException("Key store not available for ${context.packageName}", e)
    }

    /**
     * Fetched on each call. A missing alias or a key that is not a SecretKey gives
     * SecurityException.
     */
    private fun key(alias: String): SecretKey =
        keyStore.getKey(alias, null) as? SecretKey ?: throw SecurityException("No key under $alias")

    /**
     * @return Base64 of the IV followed by the cipher text
     */
    fun encrypt(plainText: String?, alias: String): String = secured {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is passed, so the key store generates one, read back through cipher.iv. decrypt
        // assumes it is IV_LENGTH bytes long.
        cipher.init(Cipher.ENCRYPT_MODE, key(alias))
        // A null plain text is encrypted as an empty string, so decrypt returns "" rather than
        // null.
        Base64.encodeToString(cipher.iv + cipher.doFinal((plainText ?: "").toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * @return the plain text, or null for a null or empty input
     */
    fun decrypt(encrypted: String?, alias: String): String? {
        if (encrypted.isNullOrEmpty()) return null
        return secured {
            val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // The bytes after the IV are the cipher text plus a 128-bit tag. doFinal fails if the
            // tag does not match.
            cipher.init(Cipher.DECRYPT_MODE, key(alias), GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH))
            String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
        }
    }

    private fun <T> secured(block: () -> T): T = try {
        block()
    } catch (e: SecurityException) {
        throw e
    } catch (e: Exception) {
        throw SecurityException(e.message, e)
    }

    private companion object {
        const val KEY_STORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_LENGTH = 12
        const val TAG_BITS = 128
    }
}
