/*
 * Fills one compact price row: the range label comes from the segment's starting minutes, and the
 * price line combines the formatted price with the shared increment shown as a short time unit. It
 * matches PriceSegmentViewHolder except for the binding type.
 */
package ch.sbb.prail2.client.android.ui.widget

import androidx.recyclerview.widget.RecyclerView
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.model.Duration2
import ch.sbb.prail2.client.android.data.remote.apiv2.models.PriceSegmentDTO
import ch.sbb.prail2.client.android.databinding.ViewPriceRangeItemBinding
import ch.sbb.prail2.client.android.util.DurationFormatter
import ch.sbb.prail2.client.android.util.PercentUtils.toFraction

class PriceSegmentCompactViewHolder(
    private val binding: ViewPriceRangeItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(priceSegmentDTO: PriceSegmentDTO, viableIncrement: Int) {
        val context = binding.root.context
        // formatDuration picks the minutes-only label when the duration has neither days nor
        // hours.
        binding.rangeTextView.text = DurationFormatter.formatDuration(
            context,
            Duration2.builder().setMinutes(priceSegmentDTO.startingFrom).build()
        )
        // formatShortDuration yields a bare day or hour string whenever days or hours are
        // non-zero, otherwise a string carrying the minute count.
        binding.priceTextView.text = context.getString(
            R.string.booking_facilityLimitPrice_textView,
            toFraction(priceSegmentDTO.price),
            DurationFormatter.formatShortDuration(
                context,
                Duration2.builder().setMinutes(viableIncrement).build()
            )
        )
    }
}
