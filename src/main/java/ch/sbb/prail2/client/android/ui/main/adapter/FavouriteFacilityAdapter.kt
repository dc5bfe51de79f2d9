/*
 * Shows favourite facilities two per pager page, with the adapter mapping each page position onto
 * a pair of list entries. The view holder fills one card per facility, covering the owner name,
 * the name split around a zone label, the type icon and a click that reports the facility uuid.
 * submitList replaces the whole list and redraws every page, and the listener passed in receives
 * all card clicks.
 */
package ch.sbb.prail2.client.android.ui.main.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.model.resolveLogo
import ch.sbb.prail2.client.android.data.model.toParkingType
import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility
import ch.sbb.prail2.client.android.databinding.FavouriteFacilityCardBinding
import ch.sbb.prail2.client.android.databinding.ViewFavouriteFacilitiesPagerItemBinding
import kotlin.math.ceil
import timber.log.Timber

class FavouriteFacilityAdapter(
    private val listener: FavouriteFacilityViewHolder.FavouriteFacilityListener
) : RecyclerView.Adapter<FavouriteFacilityAdapter.FavouriteFacilityViewHolder>() {
    private var facilities: List<FavouriteFacility> = emptyList()

    override fun onBindViewHolder(holder: FavouriteFacilityViewHolder, position: Int) {
        // Page p shows facilities[2p] and facilities[2p+1]. With 5 facilities there are 3 pages,
        // and the last page (p = 2) has only index 4, so its second slot is null.
        val hasEvenItemCount = facilities.size % 2 == 0
        val isLastItem = itemCount == (position + 1)
        val first = facilities[(position * 2)]
        val second = if (isLastItem && !hasEvenItemCount) null else facilities[(position * 2) + 1]

        holder.bindCards(Pair(first, second), listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteFacilityViewHolder {
        return FavouriteFacilityViewHolder(
            ViewFavouriteFacilitiesPagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Rounds up so that an odd leftover still gets a page: 4 facilities give 2 pages, 5 give 3 and
     * 0 give 0. Anything thrown is logged and counts as no pages.
     */
    override fun getItemCount(): Int = runCatching {
        ceil(facilities.size.toDouble() / 2).toInt()
    }.getOrElse {
        Timber.e(it)
        0
    }

    fun submitList(facilities: List<FavouriteFacility>) {
        this.facilities = facilities
        // Drops all item tracking and rebinds every visible page, since no diff is computed
        // between the old and new lists.
        notifyDataSetChanged()
    }

    class FavouriteFacilityViewHolder(
        private val binding: ViewFavouriteFacilitiesPagerItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindCards(favouriteFacilities: Pair<FavouriteFacility, FavouriteFacility?>, listener: FavouriteFacilityListener) {
            bindCardItem(binding.favouriteFacilityCardFirst, favouriteFacilities.first, listener)

            favouriteFacilities.second?.let { bindCardItem(binding.favouriteFacilityCardSecond, it, listener) }

            // INVISIBLE keeps the second card's space, so a lone first card keeps the same size
            // and place as on full pages. A recycled holder's old second card stays bound but
            // hidden.
            binding.favouriteFacilityCardSecond.root.visibility = if (favouriteFacilities.second == null) INVISIBLE else VISIBLE
        }

        @SuppressLint("SetTextI18n")
        private fun bindCardItem(card: FavouriteFacilityCardBinding, favouriteFacility: FavouriteFacility, listener: FavouriteFacilityListener) {
            val ownerName = card.facilityOwnerName
            // The owner name appears only for these three types and only when it is non-null;
            // every other case hides it with GONE so it takes no space.
            if (
                favouriteFacility.parkingFacilityTypes.contains("PARK_AND_RAIL") ||
                favouriteFacility.parkingFacilityTypes.contains("IMMOBILIEN") ||
                favouriteFacility.parkingFacilityTypes.contains("PARKING")
            ) {
                if (favouriteFacility.facilityOwnerName == null) ownerName.visibility = GONE
                else {
                    ownerName.text = favouriteFacility.facilityOwnerName
                    ownerName.visibility = VISIBLE
                }
            } else {
                ownerName.visibility = GONE
            }

            val context = card.root.context
            val facilityNameText = card.facilityNameTextView

            val name = favouriteFacility.name
            val zoneText = context.getString(R.string.parkingFacility_zone)
            // The zone label is a localized string, so the split only happens when the name
            // contains it in the current language. Otherwise the whole name goes on two lines and
            // the zone view is hidden.
            if (favouriteFacility.parkingFacilityTypes.contains("PARKING_PAY") && name.contains(zoneText)) {
                facilityNameText.setLines(1)
                facilityNameText.setMaxLines(1)
                facilityNameText.text = getNameBeforeZone(name, zoneText)
                card.parkingPayZoneTextView.text = getNameAfterZone(name, zoneText)
                card.parkingPayZoneTextView.visibility = VISIBLE
            } else {
                // Resets the line count and zone view that a recycled holder may keep from an
                // earlier zone-split card.
                facilityNameText.setLines(2)
                facilityNameText.text = name
                card.parkingPayZoneTextView.visibility = GONE
            }

            val typeImage = card.parkingFacilityTypeImageView
            val facilityTypes = favouriteFacility.parkingFacilityTypes
            // Only the first listed type picks the icon; an empty type list falls back to the
            // generic marker drawable.
            if (facilityTypes.isNotEmpty()) {
                val parkingType = facilityTypes.first().toParkingType()
                typeImage.setImageResource(parkingType.resolveLogo(context))
            } else {
                typeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sbb_marker))
            }

            val uuid = favouriteFacility.uuid
            card.root.setOnClickListener { listener.onFavouriteClick(uuid) }
        }

        private fun getNameBeforeZone(name: String, zone: String): String {
            // Cuts two characters before the zone label to drop a separator. With label "Zone",
            // "Bern, Zone 5" gives "Bern". A label starting before index 2 gives an empty name.
            return name.substring(0, (name.indexOf(zone) - 2).coerceAtLeast(0)).trim { it <= ' ' }
        }

        private fun getNameAfterZone(name: String, zone: String): String {
            // Starts one character before the label and trims. With label "Zone", "Bern, Zone 5"
            // has the label at index 6, so the substring from 5 trims to "Zone 5"; a label at
            // index 0 is clamped to 0.
            return name.substring((name.indexOf(zone) - 1).coerceAtLeast(0)).trim { it <= ' ' }
        }

        interface FavouriteFacilityListener {
            fun onFavouriteClick(uuid: String)
        }
    }
}
