/*
 * Receives the handler's forwarded errors and its delayed stop request after success.
 */
package ch.sbb.swisspass

interface FingerprintListener2 {
    fun stopListening()
    fun onError(errorCode: Int, errString: CharSequence?)
}
