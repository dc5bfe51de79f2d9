package ch.sbb.swisspass

/**
 * onResult receives the id of a request that was not found, possibly null; onClosed carries no result.
 */
interface LoginCallback {
    fun onResult(result:String?)
    fun onClosed()
}
