/*
 * Chooses post-code search for queries starting with a digit, otherwise name search.
 */
package ch.sbb.prail2.client.android.ui.search

enum class SearchMode {
    NAME,POST_CODE;

    companion object {
        fun fromQuery(query: String): SearchMode {
            return if (query.firstOrNull()?.isDigit() == true) POST_CODE else NAME
        }
    }
}
