/*
 * Shows a parking facility search screen: every edit of the query box goes to presenter.search,
 * and the presenter reports back through showResults or showEmptyState, which hide the progress
 * bar and decide whether the empty-result message shows. The postcode, location name and
 * geolocation flag reach the presenter through the arguments Bundle built by newInstance and are
 * read lazily on first access. onCreate injects the presenter, onCreateView inflates the binding,
 * and only then does onViewCreated wire up the list and the text listener, so the binding must
 * exist before any view method touches it.
 */
package ch.sbb.prail2.client.android.ui.search.facility

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.databinding.FragmentSearchFacilitiesBinding
import ch.sbb.prail2.client.android.ui.search.BaseSearchFragment

class SearchFacilityFragment :
    BaseSearchFragment<List<SearchFacilityResultAdapter.SearchAdapterItem>, SearchFacilityView, SearchFacilityPresenter>(),
    SearchFacilityView {

    companion object Factory {
        val TAG: String = SearchFacilityFragment::class.java.simpleName
        const val SEARCH_FACILITIES_BY_GEOLOCATION = "SEARCH_FACILITIES_BY_GEOLOCATION"
        const val POST_CODE = "POST_CODE"
        const val LOCATION_NAME = "LOCATION_NAME"

        fun newInstance(
            bundle: Bundle?,
            postCode: String,
            locationName: String,
        ): Fragment =
            SearchFacilityFragment().also {
                // The caller's Bundle is filled in place rather than copied, so any POST_CODE or
                // LOCATION_NAME already in it is overwritten; a null bundle gives a fresh one, and
                // the geolocation flag can only arrive through a supplied bundle.
                it.arguments = (bundle ?: Bundle()).apply {
                    putString(POST_CODE, postCode)
                    putString(LOCATION_NAME, locationName)
                }
            }
    }


    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSearchFacilitiesBinding
    override lateinit var presenter: SearchFacilityPresenter
    /**
     * The fragment itself is passed as the callback that receives the selected result when a
     * facility row is tapped.
     */
    private val adapter = SearchFacilityResultAdapter(this)

    /**
     * Read once from the arguments; missing arguments or a missing key both give false.
     */
    override val isSearchByGeolocation: Boolean by lazy {
        arguments?.getBoolean(SEARCH_FACILITIES_BY_GEOLOCATION, false) ?: false
    }

    override val postCode: String by lazy {
        // Missing arguments or key give an empty string, as does locationName below.
        arguments?.getString(POST_CODE) ?: ""
    }

    override val locationName: String by lazy { arguments?.getString(LOCATION_NAME) ?: "" }

    override fun getSearchTextView(): TextView = binding.searchInputLayout.textView

    override val navigationBarTitleRes: Int = R.string.parkingFacilitySearch_navigationbar_title
    override val searchFieldPlaceholderRes: Int = R.string.parkingFacilitySearch_searchfield_placeholder
    val emptyResultTextRes: Int = R.string.parking_facility_search_searchresultsempty

    /**
     * Runs a search with no query argument and shows the spinner until showResults or
     * showEmptyState hides it.
     */
    override fun loadResults() {
        super.loadResults()
        binding.searchProgressBar.isVisible = true
        presenter.search()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init views, create listeners
        binding.searchResults.adapter = adapter
        binding.searchResults.layoutManager = LinearLayoutManager(requireContext())
        binding.searchResults.addItemDecoration(createItemDecoration())

        binding.searchInputLayout.queryEditText.requestFocus()
        binding.searchEmptyTextView.setText(emptyResultTextRes)

        binding.searchInputLayout.queryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Fires on every change, including clearing the box, and searches with the full
            // current text; the empty message is hidden while the answer is pending.
            override fun afterTextChanged(editable: Editable?) {
                presenter.search(binding.searchInputLayout.queryEditText.text.toString())
                binding.searchProgressBar.isVisible = true
                binding.searchEmptyTextView.isInvisible = true
            }
        })
    }

    override fun showResults(searchResult: List<SearchFacilityResultAdapter.SearchAdapterItem>) {
        adapter.setItems(searchResult)
        binding.searchProgressBar.isInvisible = true
        // The empty message shows only for an empty list: for zero items, isInvisible becomes
        // false and the text is visible.
        binding.searchEmptyTextView.isInvisible = !searchResult.isEmpty()
    }

    override fun showEmptyState() {
        binding.searchProgressBar.isInvisible = true
        binding.searchEmptyTextView.isVisible = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inject presenter into view
        getComponent().injectFacilitySearchView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = FragmentSearchFacilitiesBinding.inflate(inflater, container, false)

        return binding.root
    }
}
