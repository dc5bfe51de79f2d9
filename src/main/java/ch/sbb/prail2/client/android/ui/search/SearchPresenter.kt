package ch.sbb.prail2.client.android.ui.search

import ch.sbb.prail2.client.android.ui.base.Presenter
import ch.sbb.prail2.client.android.ui.widget.selectable.SelectableListener

interface SearchPresenter<SEARCH_RESULT, SEARCH_VIEW: SearchResultView<SEARCH_RESULT>> : Presenter<SEARCH_VIEW>, SelectableListener {

    /**
     * Called by the fragment when the user taps a result in the list.
     */
    fun selectSearchResult(searchResultItem: SearchResultUiModel)

    /**
     * Search by the given parameter.
     *
     * @param searchParameter The search parameter.
     */
    fun search(searchParameter: String? = null)
}
