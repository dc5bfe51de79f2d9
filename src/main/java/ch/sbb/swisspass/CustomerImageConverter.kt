package ch.sbb.swisspass

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 *  Decodes the customer photo of a [SwissPassMobileSecurityElement] into a [Bitmap].
 */
class CustomerImageConverter {
    /**
     * Appends the end marker bytes 0xFF 0xD9 to the given data.
     */
    private fun appendEndMarker(bs: ByteArray): ByteArray {
        // copyOf grows the array by two zero bytes, which are then overwritten. For example, 100
        // bytes become 102, with the marker at indices 100 and 101.
        val bsEnd = bs.copyOf(bs.size + 2)
        bsEnd[bs.size] = 0xFF.toByte()
        bsEnd[bs.size + 1] = 0xD9.toByte()
        return bsEnd
    }

    /**
     * 0xFF 0xD9 is the JPEG end-of-image marker. Arrays shorter than two bytes never count as
     * having it.
     */
    private fun hasEndMarker(bs: ByteArray): Boolean {
        return bs.size >= 2
                && bs[bs.size - 2] == 0xFF.toByte()
                && bs[bs.size - 1] == 0xD9.toByte()
    }

    /**
     * Decoder for [SwissPassMobileSecurityElement]
     *
     * @param securityElement Element to be decoded for avatar.
     */
    fun decodePhoto(securityElement: SwissPassMobileSecurityElement?): Bitmap? {
        val photoData = securityElement?.photo?.photoData
        if(photoData != null) {
            // Only the text before the first "=" is kept, so Base64 padding and anything after it
            // is dropped. This is why decoding uses NO_PADDING.
            val content = photoData.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() //clean up photo data string - remove all after next "="
            val bs = Base64.decode(content.firstOrNull() ?: return null, Base64.NO_PADDING) ?: return null
           return when {
                // The marker is appended only when missing, so the decoder always sees a
                // terminated JPEG. BitmapFactory returns null when the bytes still cannot be
                // decoded.
                hasEndMarker(bs) -> BitmapFactory.decodeByteArray(bs, 0, bs.size)
                else -> {
                    val bsEnd = appendEndMarker(bs)
                    BitmapFactory.decodeByteArray(bsEnd, 0, bsEnd.size)
                }
            }
        }
        return null
    }

    companion object
}
