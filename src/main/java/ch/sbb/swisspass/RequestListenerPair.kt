/*
 * Pairs an authentication request with its optional response listener.
 */
package ch.sbb.swisspass

internal data class RequestListenerPair(val request: AuthRequest, val listener: ResponseListener<AuthResponse>?)
