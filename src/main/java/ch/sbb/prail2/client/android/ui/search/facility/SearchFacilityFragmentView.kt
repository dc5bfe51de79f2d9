/*
 * Search results screen for facilities that reads a post code, a location name and a geolocation
 * flag from its arguments. The presenter is injected in onCreate, the result list is wired up in
 * onViewCreated, and the presenter pushes results back through showSearchResult. That call
 * refreshes the adapter, hides the progress bar and shows the empty message only for an empty
 * list. The presenter is stopped in onStop.
 */
package ch.sbb.prail2.client.android.ui.search.facility

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.ui.search.BaseSearchFragmentView
import javax.inject.Inject

class SearchFacilityFragmentView :
    BaseSearchFragmentView<List<SearchFacilityResultAdapter.SearchAdapterItem>, SearchFacilityView, SearchFacilityPresenter>(),
    SearchFacilityView {

    @Inject
    override lateinit var presenter: SearchFacilityPresenter
    @JvmField
    @BindView(R.id.searchResults)
    var searchResultRecyclerView: RecyclerView? = null
    @StringRes
    private val navigationTitleRes = R.string.parkingFacilitySearch_navigationbar_title
    @StringRes
    override val placeholderRes = R.string.parkingFacilitySearch_searchfield_placeholder
    @StringRes
    override val emptyResultRes = R.string.parking_facility_search_searchresultsempty

    /**
     * Read lazily from the arguments once; newInstance never writes this key, so it is true only
     * if the caller's bundle already held it.
     */
    override val isSearchByGeolocation by lazy { arguments?.getBoolean(SEARCH_FACILITIES_BY_GEOLOCATION, false) ?: false }

    /**
     * Missing arguments give an empty string rather than null.
     */
    override val postCode by lazy { arguments?.getString(POST_CODE) ?: "" }
    override val locationName by lazy { arguments?.getString(LOCATION_NAME) ?: "" }
    /**
     * Built once per fragment instance, so it outlives view recreation and is reattached to each
     * new RecyclerView in onViewCreated.
     */
    private val resultAdapter = SearchFacilityResultAdapter(this)
    override fun getLayoutRes() = R.layout.fragment_search_facilities

    override fun getTitleRes() = navigationTitleRes

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything touches the lateinit presenter, or that access
        // throws.
        component().inject(this)
    }

    override fun onStop() {
        super.onStop()
        progressBar?.isGone = false
        presenter.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchResultRecyclerView?.adapter = resultAdapter
        searchResultRecyclerView?.layoutManager = LinearLayoutManager(activity)
        // Runs on every view creation, each time against a freshly bound RecyclerView.
        searchResultRecyclerView?.addItemDecoration(itemDecoration)
    }

    override fun showSearchResult(searchResult: List<SearchFacilityResultAdapter.SearchAdapterItem>) {
        resultAdapter.updateItems(searchResult)
        progressBar?.isGone = true
        // The empty message is visible only when the result list has no items.
        searchEmptyTextView?.isGone = searchResult.isNotEmpty()
    }

    companion object {
        @JvmField
        val TAG: String = SearchFacilityFragmentView::class.java.simpleName
        private const val POST_CODE = "POST_CODE"
        private const val LOCATION_NAME = "LOCATION_NAME"
        private const val SEARCH_FACILITIES_BY_GEOLOCATION = "SEARCH_FACILITIES_BY_GEOLOCATION"

        fun newInstance(bundle: Bundle?, postCode: String, locationName: String): Fragment {
            val fragment = SearchFacilityFragmentView()
            // A passed bundle is written into directly, so any extra keys it holds, such as the
            // geolocation flag, reach the fragment.
            val newBundle = bundle ?: Bundle()
            newBundle.apply {
                putString(POST_CODE, postCode)
                putString(LOCATION_NAME, locationName)
            }
            fragment.arguments = newBundle
            return fragment
        }
    }
}
