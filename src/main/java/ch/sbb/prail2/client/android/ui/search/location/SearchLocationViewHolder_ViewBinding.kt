/*
 * Binds SearchLocationViewHolder's views for ButterKnife.bind after the base binding has run. It
 * looks up the four views by id, stores them in the holder's fields, and routes the row
 * container's clicks to onItemClick. unbind undoes this, then lets the base binding clear its own
 * part. It may run only once per binding, because a second call throws.
 */
package ch.sbb.prail2.client.android.ui.search.location

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.ui.search.`BaseSearchResultAdapter$SearchItemViewHolder_ViewBinding`

// ButterKnife finds this binding by the holder's class name.
class `SearchLocationResultAdapter$SearchLocationViewHolder_ViewBinding`(
        target: SearchLocationResultAdapter.SearchLocationViewHolder,
        source: View
) : `BaseSearchResultAdapter$SearchItemViewHolder_ViewBinding`(target, source) {
    /**
     * Nullable so unbind can tell that it has already run.
     */
    private var target: SearchLocationResultAdapter.SearchLocationViewHolder? = null

    /**
     * Kept only so unbind can detach the click listener.
     */
    private var itemContainer: View? = null

    init {
        this.target = target

        // Throws when the id is missing or the view has another type. The quoted string names the
        // field in that error.
        target.postCode = Utils.findRequiredViewAsType(source, R.id.post_code, "field 'postCode'", TextView::class.java)
        target.name = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'name'", TextView::class.java)
        target.parkAndRideIcon = Utils.findRequiredViewAsType(source, R.id.park_and_ride_icon, "field 'parkAndRideIcon'", ImageView::class.java)
        target.parkAndPayIcon = Utils.findRequiredViewAsType(source, R.id.park_and_pay_icon, "field 'parkAndPayIcon'", ImageView::class.java)
        val view = Utils.findRequiredView(source, R.id.search_item_container, "method 'onItemClick'")
        itemContainer = view
        // The debouncing listener ignores clicks that come before an earlier one has settled, so a
        // double tap calls onItemClick once.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(clickedView: View) {
                target.onItemClick()
            }
        })
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        target.postCode = null
        target.name = null
        target.parkAndRideIcon = null
        target.parkAndPayIcon = null

        // Removing the listener drops the view's reference to the holder.
        itemContainer!!.setOnClickListener(null)
        itemContainer = null

        this.target = null

        // Runs after this class's fields are cleared, so teardown mirrors the construction order.
        super.unbind()
    }
}
