package ch.sbb.swisspass

import android.content.Context
import ch.sbb.swisspass.MessageCipher as CryptoUtils
import ch.sbb.swisspass.MessageCipher.CipherText
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException
import org.slf4j.LoggerFactory

/**
 * The preferences file name is keyStoreAlias plus "swisspassmobile", e.g. alias "sp" gives
 * "spswisspassmobile". Entries are prefixed with userId, but the image file is a single file for
 * all users.
 */
class SecurityStore @Throws(IllegalArgumentException::class) constructor(context: Context, keyStoreAlias: String) :
    EncryptedPreferenceStore(context, keyStoreAlias + PREFS_SUFFIX) {

    /**
     * Delete image file.
     */
    @Synchronized private fun deleteImageFile() {
        val imageFile = File(context.filesDir, IMAGE_FILE_NAME)
        if (imageFile.exists()) {
            imageFile.delete()
        }
    }

    /**
     * Read image with name IMAGE_FILE_NAME from internal storage.
     * @return image as String
     */
    @Synchronized private fun readImage(): String? {
        try {
            val imageFile = File(context.filesDir, IMAGE_FILE_NAME)
            if (imageFile.exists()) {
                // Reads 1024 chars at a time. read returns -1 at end of stream, which ends the
                // loop.
                val data = CharArray(1024)
                val sb = StringBuilder()

                InputStreamReader(context.openFileInput(IMAGE_FILE_NAME)).use { inputStream ->
                    var count = inputStream.read(data)
                    while (count > 0) {
                        sb.append(data, 0, count)
                        count = inputStream.read(data)
                    }
                }

                return sb.toString()
            }
        } catch (e: IOException) {
            logger.error("Could not open image: message: " + e.message + ", cause: " + e.cause, e)
        }

        // Reached both when no image file exists and when reading fails.
        return null
    }

    /**
     * Write data as image with given name IMAGE_FILE_NAME to internal storage.
     * @param data
     */
    @Synchronized private fun writeImage(data: String?) {
        // Null or empty data leaves any existing image file as it is. Otherwise the file is
        // overwritten.
        if (!data.isNullOrEmpty()) {
            try {
                OutputStreamWriter(context.openFileOutput(IMAGE_FILE_NAME, Context.MODE_PRIVATE)).use { osw ->
                    osw.write(data)
                }
            } catch (e: IOException) {
                logger.error("Could not save image: message: " + e.message + ", cause: " + e.cause, e)
            }
        }
    }

    /**
     * Saves virtualCardId encrypted into shared preferences.
     * @param virtualCardId
     */
    @Synchronized fun storeVirtualCardId(virtualCardId: SwissPassMobileVirtualCardId?) {
        logger.info("Store virtualCardId")
        if (virtualCardId == null) {
            logger.error("Unable to save virtualCardId: invalid input.")
            return
        }
        try {
            // If the KeyStorage is not initialised we cannot save anything
            if (isInitialized) {
                val encryptedVirtualCardId = encryption.encrypt(virtualCardId.virtualCardId, keyStoreAlias)
                preferences.edit().putString(userId + KEY_VIRTUAL_CARD_ID, encryptedVirtualCardId).apply()
            } else {
                logger.error("KeyStore not available, cannot store virtualcard")
            }
        } catch (e: SecurityException) {
            logger.error("Saving of virtualCardId failed: message: " + e.message + ", cause: " + e.cause, e)
            // A SecurityException wipes all SwissPass data and re-initialises encryption, not only
            // this entry.
            resetData()
        }
    }

    /**
     * Deletes all SwissPass data (including SwissPass, SE and image).
     */
    @Synchronized fun clearSwissPassData() {
        logger.info("Deleting SwissPass data")
        // Only card, carrier and security element data and the image are removed. The AGB and
        // info-dialog flags are kept.
        deleteImageFile()
        val editor = preferences.edit()
        editor.remove(userId + KEY_VIRTUAL_CARD_ID)
        editor.remove(userId + KEY_CARRIER_ID)
        editor.remove(userId + KEY_SECURITY_ELEMENT_KEY)
        editor.remove(userId + KEY_SECURITY_ELEMENT)
        editor.remove(userId + KEY_SECURITY_ELEMENT_METADATA)
        editor.apply()
    }

    /**
     * Reset store and keystore.
     */
    fun resetData() {
        // Encryption is re-initialised first, then the SwissPass entries and the image are
        // removed. This method takes no lock itself; clearSwissPassData does.
        initEncryption()
        clearSwissPassData()
    }

    /**
     * Removes the stored virtualCardId and carrierId.
     */
    @Synchronized fun inactivateSwissPassData() {
        logger.info("Inactivate SwissPass data")
        // Removes only the two ids. The security element, its key, the metadata and the image
        // stay.
        val editor = preferences.edit()
        editor.remove(userId + KEY_VIRTUAL_CARD_ID)
        editor.remove(userId + KEY_CARRIER_ID)
        editor.apply()
    }

    /**
     * @return true if a virtual card is stored
     */
    fun isActivated(): Boolean = !loadVirtualCardId().virtualCardId.isNullOrEmpty()

    /**
     * @return true if agb accepted
     */
    @get:Synchronized val isAgbAccepted: Boolean
        get() = preferences.getBoolean(userId + KEY_AGB_ACCEPTED, false)

    /**
     * @return true if info dialog accepted
     */
    @get:Synchronized val isInfoDialogAccepted: Boolean
        get() = preferences.getBoolean(userId + KEY_INFO_DIALOG_ACCEPTED, false)

    /**
     * Loads the encrypted carrierId and decrypts it.
     * @return The decrypted carrierId from shared preferences.
     */
    @Synchronized fun loadCarrierId(): CarrierId? {
        // null means nothing is stored. An empty CarrierId means an entry exists but could not be
        // read, because the store is not initialised or decryption failed.
        val encryptedCarrierId = preferences.getString(userId + KEY_CARRIER_ID, null)
        if (encryptedCarrierId.isNullOrEmpty()) {
            return null
        }
        try {
            // If the KeyStorage is not initialised we cannot load anything
            if (isInitialized) {
                return CarrierId(encryption.decrypt(encryptedCarrierId, keyStoreAlias))
            } else {
                logger.error("KeyStore not available, cannot load carrierid")
            }
        } catch (e: SecurityException) {
            logger.error("Could not decrypt carrierId: message: " + e.message + ", cause: " + e.cause, e)
            resetData()
            return CarrierId()
        }

        return CarrierId()
    }

    /**
     * Loads security element.
     * The key of the security element is read from the shared preferences and decrypted.
     * Afterwards the security element is decrypted with that key, deserialised and its
     * photo data is read from the image file.
     *
     * @return The decrypted security element from shared preferences
     */
    @Suppress
    @Synchronized fun loadSecurityElement(): SwissPassMobileSecurityElement? {
        val encryptedSecurityElement = preferences.getString(userId + KEY_SECURITY_ELEMENT, null)
        val encryptedKey = preferences.getString(userId + KEY_SECURITY_ELEMENT_KEY, null)

        // Both the encrypted element and its key are needed. If either is missing, the result is
        // null.
        if (encryptedSecurityElement.isNullOrEmpty() || encryptedKey.isNullOrEmpty()) {
            logger.info("Load securityElement empty input")
            return null
        } else {
            try {
                // If the KeyStorage is not initialised we cannot load anything
                if (isInitialized) {
                    try {
                        // Decryption has two layers: the keystore decrypts the per-element key,
                        // and that key decrypts the element JSON.
                        val decryptedKey = CryptoUtils.parseKey(encryption.decrypt(encryptedKey, keyStoreAlias))
                        val securityElementPlain = CryptoUtils.decrypt(CipherText(encryptedSecurityElement), decryptedKey)
                        val securityElement = sharedGson.fromJson(securityElementPlain, SwissPassMobileSecurityElement::class.java)
                        // Photo data comes from the image file, not from preferences, and is null
                        // when the file is missing.
                        val imageData = readImage()
                        val imageId = securityElement.photo?.photoId
                        securityElement.photo = SwissPassMobileImage(imageId, imageData)
                        return securityElement
                    } catch (e: Exception) {
                        // SecurityException is not in this list. It is rethrown here and caught by
                        // the outer handler, which resets all data.
                        if (e is UnsupportedEncodingException || e is GeneralSecurityException || e is IllegalArgumentException) {
                            logger.error("Could not decrypt token: message: " + e.message + ", cause: " + e.cause, e)
                        } else {
                            throw e
                        }
                    }

                } else {
                    logger.error("KeyStore not available, load securityElement failed")
                }
            } catch (e: SecurityException) {
                logger.error("Could not load securityElement: message: " + e.message + ", cause: " + e.cause, e)
                resetData()
            }

        }
        return null
    }

    /**
     * Loads security element metadata.
     *
     * @return The security element metadata from shared preferences
     */
    @Synchronized fun loadSecurityElementMetadata(): SwissPassMobileSecurityElement? {
        val securityElementMetadata = preferences.getString(userId + KEY_SECURITY_ELEMENT_METADATA, null)

        // Metadata is stored as plain JSON, so reading it needs no keystore.
        return if (securityElementMetadata != null) {
            sharedGson.fromJson(securityElementMetadata, SwissPassMobileSecurityElement::class.java)
        } else {
            null
        }
    }

    /**
     * Loads and decrypt the virtualCardId from shared preferences.
     * @return The decrypted virtualCardId from shared preferences
     */
    @Synchronized fun loadVirtualCardId(): SwissPassMobileVirtualCardId {
        // This method never returns null. An empty SwissPassMobileVirtualCardId covers missing
        // data, an uninitialised store and decryption failure.
        val encryptedVirtualCardId = preferences.getString(userId + KEY_VIRTUAL_CARD_ID, null)
        try {
            // If the KeyStorage is not initialised we cannot load anything
            // Cannot proceed without virtualCardId
            if (encryptedVirtualCardId.isNullOrEmpty() || !isInitialized) {
                logger.error("KeyStore not available, cannot load virtualcard")
            } else {
                return SwissPassMobileVirtualCardId(encryption.decrypt(encryptedVirtualCardId, keyStoreAlias))
            }
        } catch (e: SecurityException) {
            logger.error("Could not decrypt virtualCardId: message: " + e.message + ", cause: " + e.cause, e)
            resetData()
        }

        return SwissPassMobileVirtualCardId()
    }

    /**
     * Stores whether the AGB were accepted.
     */
    @Synchronized fun setAgbAccepted(usageCreationParameter: Boolean) {
        preferences.edit().putBoolean(userId + KEY_AGB_ACCEPTED, usageCreationParameter).apply()
    }

    /**
     * Stores whether the info dialog was accepted.
     */
    @Synchronized fun setInfoDialogAccepted(usageCreationParameter: Boolean) {
        preferences.edit().putBoolean(userId + KEY_INFO_DIALOG_ACCEPTED, usageCreationParameter).apply()
    }

    /**
     * Saves carrierId encrypted into shared preferences.
     * @param carrierId The carrierId to be written into shared preferences.
     */
    @Synchronized fun storeCarrierId(carrierId: CarrierId?) {
        logger.info("Store carrierId")
        if (carrierId == null) {
            logger.error("Unable to save carrierId: invalid input.")
            return
        }

        try {
            if (isInitialized) {
                val encryptedCarrierId = encryption.encrypt(carrierId.carrierId, keyStoreAlias)
                preferences.edit().putString(userId + KEY_CARRIER_ID, encryptedCarrierId).apply()
            } else {
                logger.error("KeyStore not available, cannot save carrierid")
            }
        } catch (e: SecurityException) {
            logger.error("Saving of carrierId failed: message: " + e.message + ", cause: " + e.cause, e)
            resetData()
        }

    }

    /**
     * Saves security element encrypted into shared preferences.
     * Given SwissPassMobileSecurityElement is serialised and encrypted afterwards
     * with a newly generated random key. That key is stored encrypted into the shared
     * preferences as well. The photo data is written to a separate image file.
     *
     * @param securityElement The securityElement to be written into shared preferences.
     */
    @Suppress
    @Synchronized fun storeSecurityElement(securityElement: SwissPassMobileSecurityElement) {
        logger.info("Saving securityElement")

        val image = securityElement.photo
        // The photo data is moved to the image file and stripped from the element, which is
        // changed in place, so only the photo id is serialised. The file is written even when the
        // store is not initialised, since this runs before that check.
        if (image != null) {
            writeImage(image.photoData)
            securityElement.photo = image.copy(photoData = null)
        } else {
            // Without a new photo, the photo id from the previously stored metadata is kept.
            val oldMetadata = loadSecurityElementMetadata()
            if (oldMetadata?.photo != null) {
                securityElement.photo = SwissPassMobileImage(oldMetadata.photo?.photoId)
            }
        }

        try {
            if (isInitialized) {
                val securityElementPlain = sharedGson.toJson(securityElement)

                // Encrypt the security element with a random key
                val randomKey = CryptoUtils.generateCipherKey()
                // A new random key is generated on every save, so each stored element has its own
                // key.
                val encryptedSecurityElement = CryptoUtils.encrypt(securityElementPlain, randomKey)

                // Without a customer, the previously stored element and key stay unchanged. The
                // metadata below is still updated.
                if (securityElement.customer != null) {
                    // Uses one editor so the element and the key that decrypts it are applied
                    // together.
                    val editor = preferences.edit()
                    // Save the encrypted security element and the encrypted key for decryption
                    editor.putString(userId + KEY_SECURITY_ELEMENT, encryptedSecurityElement.toString())
                    val encryptedRandomKey = encryption.encrypt(randomKey.toString(), keyStoreAlias)
                    editor.putString(userId + KEY_SECURITY_ELEMENT_KEY, encryptedRandomKey)
                    editor.apply()
                }

                // Save the metadata
                val dataWithoutTripInformationWithoutPhoto = securityElement.copyOnlyMetadata()
                // Metadata is written unencrypted, unlike the full element.
                preferences.edit().putString(userId + KEY_SECURITY_ELEMENT_METADATA, sharedGson.toJson(dataWithoutTripInformationWithoutPhoto)).apply()
            } else {
                logger.error("KeyStore is not available, cannot save securityelement")
            }
        } catch (e: Exception) {
            // Only these three exception types trigger a full reset. All others propagate to the
            // caller.
            if (e is SecurityException || e is GeneralSecurityException || e is UnsupportedEncodingException) {
                logger.error("Saving of securityElement failed: message: " + e.message + ", cause: " + e.cause, e)
                resetData()
            } else {
                throw e
            }
        }

    }

    companion object {
        private val logger = LoggerFactory.getLogger(SecurityStore::class.java)

        /**
         * Renaming any of these keys orphans data already stored under the old name.
         */
        private const val KEY_VIRTUAL_CARD_ID = "virtualcard_id"
        private const val KEY_CARRIER_ID = "carrier_id"
        private const val IMAGE_FILE_NAME = "image_file.jpg"
        private const val KEY_SECURITY_ELEMENT_METADATA = "security_element_metadata"
        private val KEY_SECURITY_ELEMENT = "security_element"
        private val KEY_SECURITY_ELEMENT_KEY = "security_element_key"

        private val KEY_AGB_ACCEPTED = "agb_accepted"
        private val KEY_INFO_DIALOG_ACCEPTED = "info_dialog_accepted"
        private const val PREFS_SUFFIX = "swisspassmobile"
    }
}
