/*
 * Base fragment for the search screens. Once the view exists, it attaches its presenter to itself,
 * then forwards chosen results to that presenter and passes loading state to the hosting activity
 * through SearchPageNavigator. In selectable list mode, which comes from the LAUNCH_MODE argument,
 * leaving the screen by back or by returning a result plays the stay/push-up-out transition.
 */
package ch.sbb.prail2.client.android.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.ui.base.BaseFragment
import ch.sbb.prail2.client.android.ui.widget.BackPressedHandler
import ch.sbb.prail2.client.android.util.ImeUtils

abstract class BaseSearchFragmentView<SEARCH_RESULT, VIEW : SearchView<SEARCH_RESULT>, PRESENTER : SearchPresenter<SEARCH_RESULT, VIEW>>
    : BaseFragment(),

    SearchView<SEARCH_RESULT>,
    BaseSearchAdapter.SearchResultCallback,
    BackPressedHandler {

    /**
     * This is set only while attached to an activity that implements SearchPageNavigator;
     * otherwise it stays null and navigator calls are skipped.
     */
    var navigator: SearchPageNavigator? = null
        private set

    private val selectableListMode by lazy {
        arguments?.getString("LAUNCH_MODE") == "selectable_list"
    }

    lateinit var itemDecoration: DividerItemDecoration

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter reads its launch mode from these same arguments here, so presenter calls
        // that depend on the launch mode are valid only after this point.
        presenter.attach(this as VIEW, arguments)

        val context = requireContext()
        ImeUtils.showSoftInput2(context, view)
    }

    abstract val presenter: PRESENTER

    override fun onSearchResultSelected(searchResultItem: SearchResultUiModel) {
        presenter.selectSearchResult(searchResultItem)
    }

    override fun onBackPressed() {
        if (selectableListMode) {
            overridePendingTransition2(R.anim.stay, R.anim.push_up_out)
        }
    }

    override fun finishWithResult(requestCode: Int, data: Intent) {
        super.finishWithResult(requestCode, data)
        if (selectableListMode) {
            overridePendingTransition2(R.anim.stay, R.anim.push_up_out)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SearchPageNavigator) {
            navigator = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // If the separator drawable cannot be loaded, the decoration keeps its default
            // divider.
            ContextCompat.getDrawable(requireContext(), R.drawable.separator3)?.let { setDrawable(it) }
        }
    }

    override fun onDetach() {
        this.navigator = null
        super.onDetach()
    }

    override fun hideLoading() {
        navigator?.hideProgress()
    }

}
