/*
 * Defines the search screen's input field, result limit and empty-state id, plus calls to show
 * results, show the empty state and stop loading.
 */
package ch.sbb.prail2.client.android.ui.search

import android.widget.TextView
import ch.sbb.prail2.client.android.ui.base.View2

interface SearchResultView<SEARCH_RESULT> : View2 {

    val resultsLimit: Int

    fun getSearchInput(): TextView

    fun getEmptyStateId(): Int

    fun showEmptyState()

    fun hideLoading()

    fun showResults(results: SEARCH_RESULT)
}
