/*
 * Holds a browser's install status with its package name. Equality and hashing both compare the
 * two fields, so instances with the same values act as one key.
 */
package ch.sbb.swisspass

internal class BrowserInfo(
    val browserStatus: BrowserStatus,
    val packageName: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is BrowserInfo) return false

        if (browserStatus != other.browserStatus) return false
        if (packageName != other.packageName) return false

        return true
    }

    /**
     * Mixes the two field hashes with multiplier 31, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = browserStatus.hashCode()
        result = 31 * result + packageName.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrowserInfo(browserStatus=$browserStatus, packageName=$packageName)"
    }
}
