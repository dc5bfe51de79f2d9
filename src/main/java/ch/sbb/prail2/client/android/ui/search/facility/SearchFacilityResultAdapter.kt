/*
 * Renders a flat list that mixes location headers with facility rows in a RecyclerView. Each
 * item's ItemType ordinal is its view type: onCreateViewHolder inflates a layout for it, and
 * onBindViewHolder picks the bind method by holder class. Items come from the base adapter's list,
 * which the fragment fills through setItems. Tapping a facility row passes that row's
 * SearchResultUiModel to the callback given to the constructor.
 */
package ch.sbb.prail2.client.android.ui.search.facility

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ch.sbb.prail2.client.android.databinding.ViewSearchFacilityItemBinding
import ch.sbb.prail2.client.android.databinding.ViewSearchHeaderBinding
import ch.sbb.prail2.client.android.ui.search.BaseSearchAdapter
import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel

class SearchFacilityResultAdapter(private val callback: BaseSearchAdapter.SearchResultCallback) :
    BaseSearchAdapter<RecyclerView.ViewHolder, SearchFacilityResultAdapter.SearchAdapterItem>() {

    /**
     * Each subclass fixes its ItemType: Header is always HEADER and Facility is always ITEM.
     */
    sealed class SearchAdapterItem(val type: ItemType) : BaseSearchAdapter.SearchResultItem {
        data class Header(override val name: String, override val distanceToInMeters: Float? = null) : SearchAdapterItem(ItemType.HEADER)

        /**
         * name and distance are copied from the UI model once, when the item is built.
         */
        data class Facility(val searchResultUiModel: SearchResultUiModel) : SearchAdapterItem(ItemType.ITEM) {
            override val name: String = searchResultUiModel.name
            override val distanceToInMeters: Float? = searchResultUiModel.distanceToInMeters
        }
    }

    enum class ItemType {
        HEADER,
        ITEM
    }

    /**
     * The enum ordinal is used as the view type, so HEADER is 0 and ITEM is 1, which
     * onCreateViewHolder checks against the same ordinals.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(items[position])
        } else if (holder is FacilityViewHolder) {
            // The cast holds because a FacilityViewHolder is only created for a non-header view
            // type, and only Facility items carry ITEM.
            holder.bind(items[position] as SearchAdapterItem.Facility, callback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ItemType.HEADER.ordinal -> {
                val headerView = ViewSearchHeaderBinding.inflate(layoutInflater, parent, false)
                HeaderViewHolder(headerView)
            }
            else -> {
                val tripView = ViewSearchFacilityItemBinding.inflate(layoutInflater, parent, false)
                FacilityViewHolder(tripView)
            }
        }
    }

    /**
     * Shows only the header's name; its distance is not displayed.
     */
    inner class HeaderViewHolder(private val binding: ViewSearchHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(searchItem: SearchAdapterItem) {
            binding.locationNameTextView.text = searchItem.name
        }
    }

    inner class FacilityViewHolder(private val binding: ViewSearchFacilityItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(facility: SearchAdapterItem.Facility, callback: BaseSearchAdapter.SearchResultCallback) {
            binding.displayNameTextView.text = facility.name
            binding.zoneNumberTextView.text = facility.searchResultUiModel.zoneNumber

            // The owner name is only shown for these facility types
            if ((facility.searchResultUiModel.parkingFacilityTypes.contains("PARK_AND_RAIL") || facility.searchResultUiModel.parkingFacilityTypes.contains("IMMOBILIEN") ||
                        facility.searchResultUiModel.parkingFacilityTypes.contains("PARKING"))
            ) {
                // A facility of type PARKING, for example, shows the owner line, while one with
                // none of the three listed types hides it.
                binding.facilityOwnerNameTextView.visibility = View.VISIBLE
            } else {
                binding.facilityOwnerNameTextView.visibility = View.GONE
            }
            // The operator text is set whatever the visibility; a null operator becomes an empty
            // string.
            binding.facilityOwnerNameTextView.text = facility.searchResultUiModel.parkingFacilityOperator ?: ""
            binding.parkingFacilityTypeImageView.setImageResource(facility.searchResultUiModel.getLogo(itemView.context, false))

            // The listener is set again on every bind, so a recycled row reports the facility it
            // currently shows.
            binding.layout.setOnClickListener {
                callback.onSearchResultSelected(facility.searchResultUiModel)
            }
            // With a distance, the view shows it formatted through the context; with null, the
            // view is removed from the layout with GONE.
            facility.searchResultUiModel.distanceToInMeters?.also {
                binding.distanceTextView.isVisible = true
                binding.distanceTextView.text = binding.root.context.formatDistance(it)
            } ?: run {
                binding.distanceTextView.isGone = true
            }
        }
    }
}
