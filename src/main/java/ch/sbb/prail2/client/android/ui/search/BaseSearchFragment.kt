/*
 * Subclasses supply the presenter, the title and placeholder resource ids and the search text
 * view; onViewCreated attaches the presenter, shows the soft keyboard and then calls loadResults.
 * The navigator is the host activity when it implements SearchPageNavigator and is held from
 * onAttach to onDetach. In the selectable_list launch mode, back and finishing with a result set
 * the stay and push-up-out transition.
 */
package ch.sbb.prail2.client.android.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.ui.base.BaseFragment
import ch.sbb.prail2.client.android.util.ImeUtils

/**
 * Base of the location and facility search: attaches the presenter with the fragment's arguments,
 * hands results to it and leads a chosen location on to the activity's facility search.
 */
abstract class BaseSearchFragment<SEARCH_RESULT, VIEW : SearchResultView<SEARCH_RESULT>, PRESENTER : SearchPresenter<SEARCH_RESULT, VIEW>>
    : BaseFragment(), SearchResultView<SEARCH_RESULT>, BaseSearchAdapter.SearchResultCallback {

    abstract val presenter: PRESENTER

    abstract val navigationBarTitleRes: Int

    abstract val searchFieldPlaceholderRes: Int

    abstract fun getSearchTextView(): TextView

    private var navigator: SearchPageNavigator? = null

    /**
     * Read once on first use; missing arguments or key give false.
     */
    private val selectableListMode by lazy {
        arguments?.getString("LAUNCH_MODE") == "selectable_list"
    }

    /** The activity reads the title and the search field's text from here after a back-stack change. */
    override fun getEmptyStateId(): Int = navigationBarTitleRes

    override val resultsLimit: Int
        get() = searchFieldPlaceholderRes

    override fun getSearchInput(): TextView = getSearchTextView()

    /**
     * Null before attach, after detach, or when the activity is no SearchPageNavigator.
     */
    fun getSearchListener(): SearchPageNavigator? = navigator

    /**
     * Does nothing unless overridden; runs last in onViewCreated, after attach.
     */
    open fun loadResults() {}

    fun createItemDecoration() = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
        // If the separator cannot be loaded, the divider keeps its default drawable.
        ContextCompat.getDrawable(requireContext(), R.drawable.separator1)?.let { setDrawable(it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SearchPageNavigator) {
            navigator = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unchecked: VIEW is erased, so nothing here checks that the subclass implements it.
        @Suppress("UNCHECKED_CAST")
        presenter.attach(this as VIEW, arguments)
        ImeUtils.showSoftInput(requireContext(), view)
        loadResults()
    }

    override fun onSearchResultSelected(searchResultItem: SearchResultUiModel) {
        presenter.selectSearchResult(searchResultItem)
    }

    /** Only sets the exit transition; the activity pops or finishes. */
    fun onBackPressed() {
        if (selectableListMode) {
            overridePendingTransition2(R.anim.stay, R.anim.push_up_out)
        }
    }

    override fun finishWithResult(resultCode: Int, intent: Intent) {
        super.finishWithResult(resultCode, intent)
        if (selectableListMode) {
            overridePendingTransition2(R.anim.stay, R.anim.push_up_out)
        }
    }

    override fun onDetach() {
        // Cleared before super, so hideLoading and getSearchListener find no navigator once
        // detached.
        navigator = null
        super.onDetach()
    }

    override fun hideLoading() {
        // Does nothing when no navigator is held.
        navigator?.hideProgress()
    }
}
