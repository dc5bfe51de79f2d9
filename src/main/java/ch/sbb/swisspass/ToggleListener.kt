/*
 * Callback that receives the new state when something is toggled.
 */
package ch.sbb.swisspass

internal interface ToggleListener {
    fun onToggle(value: Boolean)
}
