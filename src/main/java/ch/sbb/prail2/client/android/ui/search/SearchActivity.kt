/*
 * Hosts the search flow. It starts with a location search, or goes straight to a facility search
 * when the launch intent carries both a post code and a location name, and it pushes each screen
 * onto the back stack. The toolbar title, the search input, back navigation and the logo menu
 * action all go through whichever search fragment is current. The companion factories build the
 * launch intents and add only the extras that are given.
 */
package ch.sbb.prail2.client.android.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.StringRes
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.databinding.ActivitySearchBinding
import ch.sbb.prail2.client.android.ui.base.BaseActivity
import ch.sbb.prail2.client.android.ui.search.facility.SearchFacilityFragment
import ch.sbb.prail2.client.android.ui.search.location.SearchLocationFragment

class SearchActivity : BaseActivity(), SearchPageNavigator {

    private lateinit var binding: ActivitySearchBinding

    /**
     * The facility fragment is checked first because it is added on top of the location fragment,
     * so it is the current one when both exist; the cast fails if neither has been added yet.
     */
    private val searchFragment
        get() = (supportFragmentManager.findFragmentByTag(SearchFacilityFragment.TAG)
            ?: supportFragmentManager.findFragmentByTag(SearchLocationFragment.TAG)) as BaseSearchFragment<*, *, *>

    private val intentContainsExtrasForSearchFacilityByLocation
        get() = intent.extras?.containsKey("LOCATION_NAME") == true &&
                intent.extras?.containsKey("POST_CODE") == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.searchAppBarLayout.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_sbb_arrow_left)
        }

        binding.searchAppBarLayout.toolbar.setNavigationOnClickListener { onBackPressed() }
        // This runs after every push or pop, so the title and the search input follow the fragment
        // that is now current.
        supportFragmentManager.addOnBackStackChangedListener {
            setToolbarTitleRes(searchFragment.getEmptyStateId())
            searchFragment.getSearchInput().setText(searchFragment.resultsLimit)
        }

        val tag = SearchLocationFragment.TAG
        // Fragments are kept by the fragment manager across recreation, so a new one is added only
        // on a fresh start.
        if (supportFragmentManager.findFragmentByTag(tag) == null && supportFragmentManager.findFragmentByTag(SearchFacilityFragment.TAG) == null) {
            if (intentContainsExtrasForSearchFacilityByLocation) {
                val postCode = intent.extras?.getString("POST_CODE") ?: ""
                val locationName = intent.extras?.getString("LOCATION_NAME") ?: ""
                showFacilitySearch(postCode, locationName)
            } else {
                showLocationSearch()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.sbb_logo -> {
                searchFragment.presenter.apply {
                    navigateHome()
                    // The presenter must already be attached here, since isSelectableList reads
                    // the launch mode set during attach.
                    if (this.isSelectableList()) overridePendingTransition(R.anim.stay, R.anim.push_up_out)
                }
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    fun setToolbarTitleRes(@StringRes titleRes: Int) {
        binding.searchAppBarLayout.titleTextView.setText(titleRes)
    }

    override fun getTitleText(): String = "Standort suchen"

    override fun hideProgress() {
        binding.searchAppBarLayout.toolbar.setNavigationIcon(R.drawable.ic_sbb_close)
    }

    /**
     * The fragment runs its own back handling first. The first fragment is itself a back stack
     * entry, so with one entry the activity finishes instead of leaving an empty container. For
     * example, location then facility gives two entries: back pops to the location search, and a
     * second back finishes.
     */
    override fun onBackPressed() {
        searchFragment.onBackPressed()
        if (supportFragmentManager.backStackEntryCount == 1) {
            super.finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun showFacilitySearch(postCode: String, locationName: String) {
        // add keeps the location fragment underneath, so popping returns to it.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, SearchFacilityFragment.newInstance(intent.extras, postCode, locationName), SearchFacilityFragment.TAG)
            .addToBackStack(null)
            .commit()
    }

    fun showLocationSearch() {
        // replace removes any fragment already in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, SearchLocationFragment.newInstance(intent.extras), SearchLocationFragment.TAG)
            .addToBackStack(null)
            .commit()
    }

    companion object {

        @JvmStatic
        fun createIntentWithOptions(
            context: Context?, launchMode: String,
            postCode: String? = null,
            locationName: String? = null,
            searchFacilitiesByGeolocation: Boolean? = null
        ) = Intent(context, SearchActivity::class.java).apply {

            putExtra("LAUNCH_MODE", launchMode)

            // Extras are added only when non-null, so a call without both a post code and a
            // location name opens the location search.
            if (postCode != null) {
                putExtra("POST_CODE", postCode)
            }

            if (locationName != null) {
                putExtra("LOCATION_NAME", locationName)
            }

            if (searchFacilitiesByGeolocation != null) {
                putExtra("SEARCH_FACILITIES_BY_GEOLOCATION", searchFacilitiesByGeolocation)
            }

        }

        @JvmStatic
        fun createLaunchIntent(context: Context?, launchMode: String): Intent {
            return createIntentWithOptions(context, launchMode)
        }
    }

}
