package ch.sbb.swisspass

/**
 * Card types; toString returns the display value.
 */
enum class CardType(private val value: String) {
    SWISS_PASS("SwissPass"),
    ZVV("ZVV");

    /**
     * Returns display text, not the constant name. Use name for a stable identifier.
     */
    override fun toString(): String {
        return value
    }
}
