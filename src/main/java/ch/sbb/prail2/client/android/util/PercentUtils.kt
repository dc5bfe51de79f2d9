/*
 * Turns a nullable percentage into a fraction, e.g. 25 to 0.25; null stays null.
 */
package ch.sbb.prail2.client.android.util

object PercentUtils {
    @JvmStatic
    fun toFraction(integer: Int?) = integer?.let { it.toFloat() / 100 }
}
