/*
 * Binds location search results into list rows. Each row gets the item's post code and name, plus
 * an owner name and two facility icons that appear or hide according to the item's facility types.
 * getLayoutRes and createViewHolder give the base adapter the row layout and holder type. A tap on
 * the row container passes the item at the holder's position to the callback.
 */
package ch.sbb.prail2.client.android.ui.search.location

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.model.FacilityType
import ch.sbb.prail2.client.android.ui.search.BaseSearchResultAdapter
import ch.sbb.prail2.client.android.ui.search.SearchResult

class SearchLocationResultAdapter(private val callback: BaseSearchResultAdapter.SearchResultClickListener) :
        BaseSearchResultAdapter<SearchLocationResultAdapter.SearchLocationViewHolder, SearchResult>() {

    override fun getLayoutRes(viewType: Int) = R.layout.view_search_location_item

    override fun createViewHolder(viewType: Int, view: View): SearchLocationViewHolder {
        return SearchLocationViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchLocationViewHolder, position: Int) {
        // Holders are reused, so every view in the row is set again on each bind rather than only
        // when it applies.
        val item = items[position]
        holder.postCode!!.text = item.postCode
        holder.name!!.text = item.name

        // Visibility is set both ways because a recycled row keeps its last state. For example, a
        // PARK_AND_RAIL row followed by a row with only PARKING_PAY hides the owner name and
        // park-and-ride icon and shows the pay icon.
        holder.facilityOwnerName!!.visibility =
                if (item.facilityTypes.contains(FacilityType.PARK_AND_RAIL)) View.VISIBLE else View.GONE
        // A null owner name becomes empty text, so a recycled view never shows an earlier row's
        // name.
        holder.facilityOwnerName!!.text = item.facilityOwnerName ?: ""

        holder.parkAndRideIcon!!.visibility =
                if (item.facilityTypes.contains(FacilityType.PARK_AND_RAIL)) View.VISIBLE else View.GONE

        holder.parkAndPayIcon!!.visibility =
                if (item.facilityTypes.contains(FacilityType.PARKING_PAY)) View.VISIBLE else View.GONE

        super.onBindViewHolder(holder, position)

    }

    /**
     * Inner, so the click handler can read the adapter's items and callback.
     */
    inner class SearchLocationViewHolder(itemView: View) : BaseSearchResultAdapter.SearchItemViewHolder(itemView) {

        @BindView(R.id.post_code)
        @JvmField
        var postCode: TextView? = null

        @BindView(R.id.display_name)
        @JvmField
        var name: TextView? = null

        @BindView(R.id.park_and_ride_icon)
        @JvmField
        var parkAndRideIcon: ImageView? = null

        @BindView(R.id.park_and_pay_icon)
        @JvmField
        var parkAndPayIcon: ImageView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.search_item_container)
        fun onItemClick() {
            // A click arriving while this yields NO_POSITION is dropped, so items is never indexed
            // with it.
            if (p() == RecyclerView.NO_POSITION) {
                return
            }
            val item = items[p()]
            callback.onResultClicked(item)
        }

    }

}
