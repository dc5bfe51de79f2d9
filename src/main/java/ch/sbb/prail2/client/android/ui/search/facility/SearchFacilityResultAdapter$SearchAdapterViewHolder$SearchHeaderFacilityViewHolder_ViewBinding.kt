package ch.sbb.prail2.client.android.ui.search.facility

import android.view.View
import android.widget.TextView
import butterknife.internal.Utils
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.ui.search.`BaseSearchResultAdapter$SearchItemViewHolder_ViewBinding`

/**
 * @constructor Initialize a [View] binder instance with references for all views annotated with
 * [BindView] in the [SearchFacilityResultAdapter.SearchAdapterViewHolder.SearchHeaderFacilityViewHolder].
 *
 * @param view [View] to get the bindings from
 */
class `SearchFacilityResultAdapter$SearchAdapterViewHolder$SearchHeaderFacilityViewHolder_ViewBinding`(
        target: SearchFacilityResultAdapter.SearchAdapterViewHolder.SearchHeaderFacilityViewHolder,
        view: View
) : `BaseSearchResultAdapter$SearchItemViewHolder_ViewBinding`(target, view) {
    /**
     * Kept nullable so that a second unbind throws "Bindings already cleared." instead of running
     * again.
     */
    private var target: SearchFacilityResultAdapter.SearchAdapterViewHolder.SearchHeaderFacilityViewHolder? = null

    init {
        this.target = target

        view.run {
            // The superclass constructor runs before this init block, so base-holder bindings
            // already exist here.
            target.name = Utils.d(this, R.id.location_name, "field 'name'", TextView::class.java)
        }
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.run {
            // After this, name stays null until the holder is bound again.
            name = null
        }

        super.unbind()
    }
}
