/*
 * Shows price segments in a RecyclerView, with one increment value shared by every row.
 * updateSegments swaps in both values and redraws everything; the constructor flag decides, for
 * the whole adapter, whether rows use the dark full holder or the compact holder.
 */
package ch.sbb.prail2.client.android.ui.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.sbb.prail2.client.android.data.remote.apiv2.models.PriceSegmentDTO
import ch.sbb.prail2.client.android.databinding.ViewPriceRangeDarkItemBinding
import ch.sbb.prail2.client.android.databinding.ViewPriceRangeItemBinding

/**
 * The flag is fixed for the adapter's lifetime, and since no view types are declared, every row
 * uses the same holder class.
 */
class PriceSegmentAdapter(private val compact: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var viableIncrement = 0
    private var priceSegments: List<PriceSegmentDTO> = emptyList()

    fun updateSegments(viableIncrement: Int, priceSegments: List<PriceSegmentDTO>) {
        this.viableIncrement = viableIncrement
        // Keeps the caller's list reference; later changes to that list are not shown until the
        // next notify.
        this.priceSegments = priceSegments
        // Full refresh: every row is rebound, without item-level change animations.
        notifyDataSetChanged()
    }

    override fun getItemCount() = priceSegments.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dto = priceSegments[position]
        // Only one branch can match, because onCreateViewHolder creates a single holder type per
        // adapter.
        when (holder) {
            is PriceSegmentViewHolder -> {
                holder.bind(dto, viableIncrement)
            }
            is PriceSegmentCompactViewHolder -> {
                holder.bind(dto, viableIncrement)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // compact false gives the dark layout, true gives the plain item layout.
        if (!compact) {
            return PriceSegmentViewHolder(ViewPriceRangeDarkItemBinding.inflate(inflater, parent, false))
        } else {
            return PriceSegmentCompactViewHolder(ViewPriceRangeItemBinding.inflate(inflater, parent, false))
        }
    }
}
