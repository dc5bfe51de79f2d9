/*
 * Encrypts strings with AES/GCM under a key that the caller holds rather than a key store.
 * generateCipherKey makes a fresh key, and parseKey rebuilds one from the Base64 form that
 * CipherKey.toString gives. encrypt prefixes a random 12-byte IV, which decrypt splits off again.
 */
package ch.sbb.swisspass

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts a message with a one-time AES key (AES/GCM, 256 bit). Keys and cipher texts are Base64
 * strings; a cipher text carries its IV in front.
 */
internal object MessageCipher {
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_LENGTH = 12
    private const val TAG_BITS = 128

    class CipherKey(internal val key: SecretKey) {
        /**
         * The raw key bytes as Base64, which parseKey turns back into a key.
         */
        override fun toString(): String = Base64.encodeToString(key.encoded, Base64.NO_WRAP)
    }

    class CipherText(private val value: String) {
        override fun toString(): String = value
    }

    fun generateCipherKey(): CipherKey {
        val generator = KeyGenerator.getInstance("AES")
        generator.init(256)
        return CipherKey(generator.generateKey())
    }

    fun parseKey(key: String?): CipherKey = CipherKey(SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"))

    fun encrypt(message: String, key: CipherKey): CipherText {
        // A fresh random IV on each call, since GCM needs a distinct IV per message under one key.
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key.key, GCMParameterSpec(TAG_BITS, iv))
        return CipherText(Base64.encodeToString(iv + cipher.doFinal(message.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP))
    }

    fun decrypt(text: CipherText, key: CipherKey): String {
        val bytes = Base64.decode(text.toString(), Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The IV is read from the first 12 bytes. doFinal fails if the 128-bit tag does not match.
        cipher.init(Cipher.DECRYPT_MODE, key.key, GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH))
        return String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
    }
}
