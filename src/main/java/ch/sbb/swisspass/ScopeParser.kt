package ch.sbb.swisspass

/**
 * Helper class to parse and transform scopes.
 */
object ScopeParser {
    /**
     * Transform a [ScopeSet] string to a raw scope string, scopes are separated by space character (" ")
     *
     * @param scopeSet the [ScopeSet] to transform
     * @return the raw scope string
     */
    @JvmStatic
    fun toScopeString(scopeSet: ScopeSet?): String {
        // A null set gives "". Values are joined by single spaces in list order, so the default
        // set gives "customer openid offline_access".
        return buildString {
            scopeSet?.let { set ->
                val scopes = toValueList(set.scopes)
                for (scope in scopes) {
                    if (isEmpty()) {
                        append(scope)
                    } else {
                        append(" ")
                        append(scope)
                    }
                }
            }
        }
    }

    private fun splitScopes(scopeString: String?): List<ScopeSet.ScopeValue> {
        // Splits on single spaces only, and null is treated as "".
        return (scopeString ?: "").split(" ").map { string ->
            ScopeSet.ScopeValue(string)
        }
    }

    @JvmStatic
    fun fromString(scopeString: String): ScopeSet {
        val groupedList = splitScopes(scopeString)
        return ScopeSet(groupedList)
    }

    private fun toValueList(scopeValue: List<ScopeSet.ScopeValue>): List<String> {
        return scopeValue.map { it.value }
    }

    @JvmStatic
    fun hasScopes(scopeString: String): Boolean {
        // Checked first because splitting "" yields one scope with an empty value, which would
        // make the set non-empty.
        return if (scopeString.isEmpty()) {
            false
        } else {
            val scopes = fromString(scopeString)
            scopes.scopes.isNotEmpty()
        }
    }
}
