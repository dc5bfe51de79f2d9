/*
 * Lists the user's bookings as tiles, one per TileBookingUiModel, and routes tile and action
 * clicks to a listener. For parking-pay bookings the extend slot becomes a stop-session action and
 * refunds are hidden. For all other bookings the extend and refund labels are shown according to
 * the model's extendable and refundable flags. Each bind resets text, visibility and click
 * handlers, so a recycled holder carries nothing over from the tile it showed before.
 */
package ch.sbb.prail2.client.android.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.model.isParkingPay
import ch.sbb.prail2.client.android.databinding.TileBookingItemBinding
import ch.sbb.prail2.client.android.util.DateFormats

class TileBookingAdapter(
    private val listener: TileBookingViewHolder.TileBookingListener
) : RecyclerView.Adapter<TileBookingAdapter.TileBookingViewHolder>() {

    private var tileBookingUiModels: List<TileBookingUiModel> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileBookingViewHolder {
        return TileBookingViewHolder(
            TileBookingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: TileBookingViewHolder, position: Int) {
        holder.bind(tileBookingUiModels[position], listener)
    }

    override fun getItemCount(): Int = tileBookingUiModels.size

    /**
     * Replaces the list wholesale and rebinds every row, since no diff is computed between the old
     * and new lists.
     */
    fun submitList(tileBookingUiModels: List<TileBookingUiModel>) {
        this.tileBookingUiModels = tileBookingUiModels
        notifyDataSetChanged()
    }

    class TileBookingViewHolder(private val binding: TileBookingItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(tileBookingUiModel: TileBookingUiModel, listener: TileBookingListener) {
            val context = binding.root.context
            binding.tileFacilityText.text = tileBookingUiModel.name
            // Both dates go through the shared dateFormatter and are placed into the time-span
            // template as its two arguments.
            binding.tileDatesText.text = context.getString(
                R.string.general_timeSpan,
                DateFormats.dateFormatter.format(tileBookingUiModel.startDate),
                DateFormats.dateFormatter.format(tileBookingUiModel.endDate)
            )
            binding.tileLicensePlateText.text = tileBookingUiModel.licensePlate?.visiblePrint
            binding.parkingFacilityTypeImage.setImageResource(tileBookingUiModel.getLogo(context))
            binding.facilityOwnerNameText.text = tileBookingUiModel.parkingFacilityOperator
            // Parking-pay tiles hide the operator name; every other tile shows it, even when it is
            // null.
            binding.facilityOwnerNameText.isVisible = !tileBookingUiModel.toParkingType().isParkingPay

            updateActionVisibility(tileBookingUiModel)

            if (tileBookingUiModel.toParkingType().isParkingPay) {
                // The stop-session label opens the session's page as the tile does, and replaces
                // the extend action a recycled holder may still carry.
                val openSession = View.OnClickListener {
                    listener.onTileClick(
                        tileBookingUiModel.bookingUuid,
                        tileBookingUiModel.bookingWebViewUrl,
                        tileBookingUiModel.facilityUuId,
                        tileBookingUiModel.receiptUrl
                    )
                }
                binding.rootLayout.setOnClickListener(openSession)
                binding.tileExtendBookingText.setOnClickListener(openSession)
            } else {
                // Non-parking-pay tiles open the facility rather than the session page, and pass
                // only the booking and facility uuids.
                binding.rootLayout.setOnClickListener {
                    listener.onFacilityClick(
                        tileBookingUiModel.bookingUuid,
                        tileBookingUiModel.facilityUuId
                    )
                }
                binding.tileRefundPrimaryText.setOnClickListener {
                    listener.onRefundClick(tileBookingUiModel)
                }
                binding.tileRefundSecondaryText.setOnClickListener {
                    listener.onRefundClick(tileBookingUiModel)
                }
                binding.tileExtendBookingText.setOnClickListener {
                    listener.onExtendClick(tileBookingUiModel)
                }
            }
        }

        /**
         * Both refund labels share one slot depending on whether extend is shown. A booking that
         * is refundable and extendable shows extend plus the secondary refund; one that is
         * refundable only shows the primary refund with extend hidden. isInvisible keeps each
         * hidden label's space.
         */
        private fun updateActionVisibility(tileBookingUiModel: TileBookingUiModel) {
            if (tileBookingUiModel.toParkingType().isParkingPay) {
                // Sets the label on every bind, because a recycled holder may still show the other
                // tile type's text.
                binding.tileExtendBookingText.setText(R.string.booking_stop_session)
                binding.tileExtendBookingText.isInvisible = false
                binding.tileRefundPrimaryText.isInvisible = true
                binding.tileRefundSecondaryText.isInvisible = true
            } else {
                binding.tileExtendBookingText.setText(R.string.main_mytickets_buttonextendbooking_title)
                binding.tileExtendBookingText.isInvisible = !tileBookingUiModel.extendable
                if (tileBookingUiModel.refundable) {
                    binding.tileRefundPrimaryText.isInvisible = tileBookingUiModel.extendable
                    binding.tileRefundSecondaryText.isInvisible = !tileBookingUiModel.extendable
                } else {
                    binding.tileRefundPrimaryText.isInvisible = true
                    binding.tileRefundSecondaryText.isInvisible = true
                }
            }
        }

        /**
         * Parking-pay tiles report through onTileClick only, including from the stop-session
         * label. All other tiles use onFacilityClick, onExtendClick and onRefundClick.
         */
        interface TileBookingListener {
            fun onFacilityClick(bookingUUid: String, facilityUuid: String)
            fun onTileClick(bookingUUid: String, bookingWebViewUrl: String?, facilityUuid: String, receiptUrl: String?)
            fun onExtendClick(tileBookingUiModel: TileBookingUiModel)
            fun onRefundClick(tileBookingUiModel: TileBookingUiModel)
        }
    }
}
