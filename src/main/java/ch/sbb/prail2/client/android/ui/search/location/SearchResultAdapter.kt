/*
 * Draws each location result as a row showing the postcode, the name, and one icon per supported
 * parking type. It also shows the distance when one is known. Rows come from the base adapter's
 * items, which the fragment fills through setItems. A tap on a row passes that row's model to the
 * callback's onSearchResultSelected.
 */
package ch.sbb.prail2.client.android.ui.search.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.sbb.prail2.client.android.data.model.ParkingType
import ch.sbb.prail2.client.android.data.model.resolveLogo
import ch.sbb.prail2.client.android.databinding.ViewSearchLocationItemBinding
import ch.sbb.prail2.client.android.ui.search.BaseSearchAdapter
import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel

class SearchResultAdapter(private val callback: BaseSearchAdapter.SearchResultCallback) :
    BaseSearchAdapter<SearchResultAdapter.ResultViewHolder, SearchResultUiModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val binding = ViewSearchLocationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Declared inner so that bind can reach the adapter's callback.
     */
    inner class ResultViewHolder(private val binding: ViewSearchLocationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(searchResultUiModel: SearchResultUiModel) {
            val context = itemView.context
            binding.postCodeTextView.text = searchResultUiModel.postCode
            binding.displayNameTextView.text = searchResultUiModel.name

            val supportedTypes = searchResultUiModel.parkingFacilityTypes
            // Images and visibility are set on every bind in both directions, so a reused holder
            // never keeps the previous row's icons.
            binding.parkAndRideIcon.setImageResource(ParkingType.PARK_AND_RAIL.resolveLogo(context, false))
            binding.parkAndRideIcon.visibility =
                if (supportedTypes.contains("PARK_AND_RAIL") || supportedTypes.contains("IMMOBILIEN") == true)
                    View.VISIBLE else View.GONE
            binding.parkAndPayIcon.setImageResource(ParkingType.PARKING_PAY.resolveLogo(context, false))
            binding.parkAndPayIcon.visibility = if (supportedTypes.contains("PARKING_PAY")) View.VISIBLE else View.GONE
            binding.parkingIcon.setImageResource(ParkingType.PARKING.resolveLogo(context, false))
            binding.parkingIcon.visibility = if (supportedTypes.contains("PARKING")) View.VISIBLE else View.GONE

            // The listener is replaced on every bind and captures the current model, so a reused
            // holder reports the row it now shows.
            binding.rootLayout.setOnClickListener { callback.onSearchResultSelected(searchResultUiModel) }
            // A null distance hides the distance text; any value makes it visible and formats it
            // through the context.
            searchResultUiModel.distanceToInMeters?.let { distance ->
                binding.distanceTextView.visibility = View.VISIBLE
                binding.distanceTextView.text = binding.root.context.formatDistance(distance)
            } ?: run {
                binding.distanceTextView.visibility = View.GONE
            }
        }
    }
}
