/*
 * Shows the location search screen and passes user input to the injected presenter. Each edit in
 * the query field calls the presenter's search, and shows the progress bar. The presenter answers
 * through showResults or showEmptyState, which hide the progress bar and decide whether the empty
 * label is visible. When the presenter calls onLocationSelected, the postcode and name go to the
 * search listener to open a facility search. The binding is assigned in onCreateView and read by
 * every later callback, so the view methods need onCreateView to have run first.
 */
package ch.sbb.prail2.client.android.ui.search.location

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.databinding.FragmentSearchLocationBinding
import ch.sbb.prail2.client.android.ui.search.BaseSearchFragment
import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel
import javax.inject.Inject

class SearchLocationFragment : BaseSearchFragment<List<SearchResultUiModel>, SearchLocationView, SearchLocationPresenter>(), SearchLocationView {

    companion object Companion {
        @JvmField
        val TAG: String = SearchLocationFragment::class.java.simpleName

        /**
         * The bundle is attached unchanged; a null bundle leaves the fragment with no arguments.
         */
        fun newInstance(arguments: Bundle?): Fragment = SearchLocationFragment().apply {
            this.arguments = arguments
        }
    }

    /**
     * Assigned in onCreateView; any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSearchLocationBinding

    @Inject
    override lateinit var presenter: SearchLocationPresenter
    /**
     * Created on first use in onViewCreated with the fragment as the row-tap callback. The same
     * instance lives as long as the fragment, so each showResults replaces its items.
     */
    private val adapter by lazy { SearchResultAdapter(this) }
    override val navigationBarTitleRes: Int = R.string.locationsearch_navigationbar_title
    override val searchFieldPlaceholderRes: Int = R.string.locationsearch_searchfield_placeholder
    val emptyTextRes: Int = R.string.locationsearch_searchresultsempty_label

    override fun getSearchTextView(): TextView = binding.searchInputLayout.textView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish before onViewCreated, because the text watcher added there calls
        // the presenter.
        getComponent().injectLocationSearchView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Writes the placeholder string into the view returned by getSearchTextView, which is not
        // the edit field the watcher listens to.
        binding.searchInputLayout.textView.setText(R.string.locationsearch_searchfield_placeholder)
        binding.searchRecyclerView.adapter = adapter
        binding.searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.searchRecyclerView.addItemDecoration(createItemDecoration())

        // Focuses the query field so typing goes straight into the search.
        binding.searchInputLayout.queryEditText.requestFocus()

        binding.searchEmptyTextView.setText(emptyTextRes)

        binding.searchInputLayout.queryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit sends the whole field text as a query, with no delay or minimum length.
            // toString never yields null, so the presenter's null check is not hit from here.
            // Progress stays visible until showResults or showEmptyState.
            override fun afterTextChanged(s: Editable?) {
                presenter.search(binding.searchInputLayout.queryEditText.text.toString())
                binding.searchProgressBar.visibility = View.VISIBLE
                binding.searchEmptyTextView.visibility = View.INVISIBLE
            }
        })
    }

    override fun onLocationSelected(postCode: String, locationName: String) {
        // If no search listener is available, the selected location is dropped without any
        // feedback.
        getSearchListener()?.showFacilitySearch(postCode, locationName)
    }

    override fun showResults(searchResult: List<SearchResultUiModel>) {
        adapter.setItems(searchResult)
        binding.searchProgressBar.visibility = View.INVISIBLE
        // An empty list still counts as a result: the progress bar hides and the empty label
        // shows, the same as in showEmptyState.
        binding.searchEmptyTextView.visibility = if (searchResult.isEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The presenter's observers call this on request errors, so a failed search looks like a
     * search with no matches.
     */
    override fun showEmptyState() {
        binding.searchProgressBar.visibility = View.INVISIBLE
        binding.searchEmptyTextView.visibility = View.VISIBLE
    }
}
