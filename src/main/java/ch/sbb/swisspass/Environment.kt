/*
 * Three target environments; ordinals follow declaration order, DEVELOPMENT first.
 */
package ch.sbb.swisspass

/**
 * Target environment.
 */
enum class Environment {
    DEVELOPMENT,
    INTEGRATION,
    PRODUCTION
}
