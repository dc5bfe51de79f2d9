package ch.sbb.swisspass

/**
 * Helper class for scopes.
 * Makes it possible to combine [ScopeValue]s in a specific sorting order and to retrieve a raw scope string
 *
 * @constructor Creates a default [ScopeValue] set with [ScopeValue.CUSTOMER], [ScopeValue.OFFLINE_ACCESS] and [ScopeValue.OPENID]
 */
class ScopeSet {

    /**
     * ScopeValue definition
     *
     * @constructor creates a [ScopeValue]
     *
     * @property value the scope string
     */
    class ScopeValue(val value: String) {
        companion object {
            /**
             * ScopeValue for customer
             */
            @JvmField
            val CUSTOMER = ScopeValue("customer")
            /**
             * Scope value for openid
             */
            @JvmField
            val OPENID = ScopeValue("openid")
            /**
             * Get refresh token
             */
            @JvmField
            val OFFLINE_ACCESS = ScopeValue("offline_access")
            /**
             * Scope value for companion access
             */
            @JvmField
            val COMPANION = ScopeValue("companion")
        }
    }


    /**
     * Keeps insertion order, which becomes the order of the raw scope string.
     */
    internal val scopes = mutableListOf<ScopeValue>()

    /**
     * Resulting order is customer, openid, offline_access.
     */
    constructor() {
        add(ScopeValue.CUSTOMER)
        add(ScopeValue.OPENID)
        add(ScopeValue.OFFLINE_ACCESS)
    }

    constructor(scopeValues: List<ScopeValue>) {
        addAll(scopeValues)
    }

    /**
     * Add a [ScopeValue]
     *
     * @param scopeValue the [ScopeValue] to add
     */
    fun add(scopeValue: ScopeValue) {
        // Keeps the first occurrence, so a later add of the same value leaves the order
        // unchanged.
        if (!contains(scopeValue)) scopes.add(scopeValue)
    }

    /**
     * Add a list of [ScopeValue]s
     *
     * @param scopeValues the [ScopeValue]s to add
     */
    fun addAll(scopeValues: List<ScopeValue>) {
        scopeValues.forEach { add(it) }
    }

    /**
     * Check if a specific scope string is in the ordered set
     *
     * @param scopeValue the scope value string to check for
     * @return true if the scope string is already in the ordered set
     */
    fun contains(scopeValue: ScopeValue): Boolean {
        // Compares value strings, so a separately created ScopeValue("openid") is found.
        scopes.forEach {
            if (it.value == scopeValue.value) return true
        }
        return false
    }

    /**
     * @see [ScopeParser.toScopeString]
     */
    override fun toString(): String {
        return ScopeParser.toScopeString(this)
    }
}
