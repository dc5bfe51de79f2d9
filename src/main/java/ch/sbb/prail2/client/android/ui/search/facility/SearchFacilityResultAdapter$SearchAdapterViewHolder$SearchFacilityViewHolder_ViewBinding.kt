/*
 * Assigns the facility row holder's view fields from lookups on the given view and routes
 * debounced clicks on the item container to the holder's onItemClick. unbind undoes this by
 * clearing those fields and the listener, then delegates to the base binding, so it may run only
 * once after construction.
 */
package ch.sbb.prail2.client.android.ui.search.facility

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.ui.search.`BaseSearchResultAdapter$SearchItemViewHolder_ViewBinding`

class `SearchFacilityResultAdapter$SearchAdapterViewHolder$SearchFacilityViewHolder_ViewBinding`(
        target: SearchFacilityResultAdapter.SearchAdapterViewHolder.SearchFacilityViewHolder,
        view: View
) : `BaseSearchResultAdapter$SearchItemViewHolder_ViewBinding`(target, view) {
    /**
     * Nullable so that unbind can detect a repeated call, because null marks the bindings as
     * already cleared.
     */
    private var target: SearchFacilityResultAdapter.SearchAdapterViewHolder.SearchFacilityViewHolder? = null

    /**
     * Kept so that unbind can remove the listener it installed.
     */
    private var itemContainer: View? = null

    init {
        this.target = target

        view.run {
            target.zoneNumber = Utils.d(this, R.id.zoneNumber, "field 'zoneNumber'", TextView::class.java)
            target.name = Utils.d(this, R.id.display_name, "field 'name'", TextView::class.java)
            target.parkAndRideLogo = Utils.d(this, R.id.park_and_ride_icon, "field 'parkAndRideLogo'", ImageView::class.java)
            target.parkingPayLogo = Utils.d(this, R.id.parkingpay_icon, "field 'parkingPayLogo'", ImageView::class.java)

            itemContainer = Utils.findRequiredView(this, R.id.search_item_container, "method 'onItemClick'")
            itemContainer!!.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View) {
                    // Uses the constructor parameter, not the nullable field, so clicks reach the
                    // holder without a null check.
                    target.onItemClick()
                }
            })
        }
    }

    override fun unbind() {
        // A second call throws, because the first call set the field to null.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.run {
            zoneNumber = null
            name = null
            parkAndRideLogo = null
            parkingPayLogo = null

            itemContainer!!.setOnClickListener(null)
        }
        itemContainer = null

        // Runs last, so the base binding is released after this subclass's own fields.
        super.unbind()
    }
}
