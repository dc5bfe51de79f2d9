package ch.sbb.swisspass

/**
 * onResult always receives a non-null string; onClosed carries no result.
 */
interface ResultCallback2 {
    fun onResult(result:String)
    fun onClosed()
}
