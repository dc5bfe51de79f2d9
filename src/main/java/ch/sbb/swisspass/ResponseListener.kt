package ch.sbb.swisspass

/**
 * Receives a single outcome value, for example AuthResponse in RequestListenerPair.
 */
fun interface ResponseListener<T> {
    fun onResult(result: T)
}
