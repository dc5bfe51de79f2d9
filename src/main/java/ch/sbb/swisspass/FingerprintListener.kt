/*
 * Callbacks for a fingerprint dialog's outcome, each tagged with the request id.
 */
package ch.sbb.swisspass

interface FingerprintListener {
    fun onFingerprintCancelled(requestId: String?)
    fun onFingerprintSucceeded(requestId: String?)
    fun onFingerprintError(requestId: String?, errorCode: Int, errorString: CharSequence?)
}
