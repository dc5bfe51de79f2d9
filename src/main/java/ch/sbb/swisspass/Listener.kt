package ch.sbb.swisspass

/**
 * Callback with a first and a second action.
 */
interface Listener {
    /**
     * Trigger for the first action
     */
    fun onFirst()

    /**
     * Trigger for the second action
     */
    fun onSecond()
}
