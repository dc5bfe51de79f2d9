package ch.sbb.swisspass

/**
 * Receives a single outcome value, for example CredentialInfo in RequestListenerPair.
 */
internal interface ResultCallback<T> {
    fun onResult(value: T)
}
