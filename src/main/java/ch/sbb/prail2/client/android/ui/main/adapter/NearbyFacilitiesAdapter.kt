/*
 * Feeds a RecyclerView of nearby parking facilities, or a single placeholder row when there is
 * nothing to show. Callers push either a facility list through setFacilities or a location state
 * through reset, showError and showSearching, and each call stores the new value and rebinds every
 * row. NearbyUiData turns the list into display rows, and the view type of each row picks one of
 * two holders. PeriodTileViewHolder draws price tiles for a facility, or greyed-out tiles for the
 * placeholder, and ParkAndPayViewHolder draws the one park-and-pay row. Taps go back out through
 * the two listeners given to the constructor.
 */
package ch.sbb.prail2.client.android.ui.main.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.Types.TicketPeriod
import ch.sbb.prail2.client.android.data.model.isParkAndRail
import ch.sbb.prail2.client.android.data.model.isParking
import ch.sbb.prail2.client.android.data.model.isParkingPay
import ch.sbb.prail2.client.android.data.model.toParkingType
import ch.sbb.prail2.client.android.databinding.ParkAndPayBinding
import ch.sbb.prail2.client.android.databinding.PeriodTilesBinding
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel
import ch.sbb.prail2.client.android.util.ThemeUtils.resolveColor
import kotlin.math.max

class NearbyFacilitiesAdapter(
    private val periodTileListener: PeriodTileViewHolder.PeriodTileListener,
    private val parkingPayClickListener: ParkAndPayViewHolder.ParkAndPayClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so a new adapter shows one placeholder row in the DISABLED state.
     */
    private var nearbyData: NearbyUiData = NearbyUiData(listOf())
    /**
     * Read only when binding the placeholder row. The view type of a row depends on nearbyData
     * alone, so a new state shows up only while the data is empty.
     */
    private var locationState = LocationState.DISABLED

    /**
     * Rebinds the whole list on every call, because a change of state or data can switch between
     * the placeholder row and facility rows.
     */
    private fun setState(state: LocationState) {
        locationState = state
        notifyDataSetChanged()
    }

    fun reset() {
        // The data is cleared before setState, so the rebind already sees an empty list and shows
        // the DISABLED placeholder.
        nearbyData = NearbyUiData(listOf())
        setState(LocationState.DISABLED)
    }

    fun showError() {
        setState(LocationState.ERROR)
    }

    fun showSearching() {
        setState(LocationState.SEARCHING)
    }

    fun setFacilities(facilityUiModelList: List<FacilityUiModel>) {
        nearbyData = NearbyUiData(facilityUiModelList)

        // Emptiness is judged after NearbyUiData drops unsupported facility types, so a list
        // holding only those types shows the ERROR placeholder. VALID is set only when there is
        // data, so PeriodTileViewHolder never has to show a VALID header.
        when (nearbyData.isEmpty) {
            true -> setState(LocationState.ERROR)
            false -> setState(LocationState.VALID)
        }
    }

    override fun getItemCount(): Int {
        // Never fewer than one row, so the placeholder appears when there are no facilities.
        // Example: two parking facilities plus any number of park-and-pay ones give 2 + 1 = 3
        // rows.
        return max(nearbyData.itemCount, 1)
    }

    /**
     * With empty data the only row, at position 0, is the placeholder. Otherwise the facility type
     * of the row picks the park-and-pay layout or the period-tile layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            nearbyData.isEmpty -> LOCATION_NOT_VALID
            nearbyData.getFacility(position).parkingFacilityType.toParkingType().isParkingPay -> ITEM_PARK_AND_PAY
            else -> ITEM_PARKING
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on onCreateViewHolder creating the matching holder class for each view
        // type.
        when (holder.itemViewType) {
            LOCATION_NOT_VALID -> {
                holder as PeriodTileViewHolder
                holder.bindState(locationState, periodTileListener)
            }
            ITEM_PARKING -> {
                holder as PeriodTileViewHolder
                holder.bindFacility(nearbyData.getFacility(position), periodTileListener)
            }
            ITEM_PARK_AND_PAY -> {
                holder as ParkAndPayViewHolder
                // The pay card is shown only when more than one park-and-pay facility was found,
                // because only the first of them gets a row.
                holder.bind(
                    nearbyData.getFacility(position),
                    !nearbyData.hasMultipleParkAndPay,
                    parkingPayClickListener
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The placeholder reuses the period-tile layout and is drawn in its disabled colors.
            LOCATION_NOT_VALID, ITEM_PARKING -> {
                val binding = PeriodTilesBinding.inflate(layoutInflater, parent, false)
                PeriodTileViewHolder(binding)
            }
            ITEM_PARK_AND_PAY -> {
                val binding = ParkAndPayBinding.inflate(layoutInflater, parent, false)
                ParkAndPayViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unsupported viewType")
        }
    }

    /**
     * View types returned by getItemViewType and mapped to holders in onCreateViewHolder.
     */
    companion object {
        private const val LOCATION_NOT_VALID = 0
        private const val ITEM_PARKING = 1
        private const val ITEM_PARK_AND_PAY = 2
    }

    enum class LocationState {
        SEARCHING,
        ERROR,
        DISABLED,
        VALID,
    }

    /**
     * Shows one park-and-pay facility as two cards. The first card names its zone and opens the
     * facility. The second card starts a payment with the facility's post code and name.
     */
    class ParkAndPayViewHolder(private val binding: ParkAndPayBinding) :
        RecyclerView.ViewHolder(binding.root) {

        interface ParkAndPayClickListener {
            fun onPayClick(postCode: String, parkingFacilityName: String)
            fun onFacilityClick(facility: FacilityUiModel)
        }

        /**
         * The lint check is off because the zone label is built by joining strings instead of
         * using a format resource.
         */
        @SuppressLint("SetTextI18n")
        fun bind(
            facility: FacilityUiModel,
            hideSecondCard: Boolean,
            parkAndPayClickListener: ParkAndPayClickListener
        ) {
            displayHeader(facility)
            with(binding.root) {
                binding.parkingFacilityTypeIcon.setImageResource(
                    facility.getLogo(context)
                )

                with(binding.facilityCardFirst) {
                    parkingFacilityTypeImageView.setImageResource(
                        R.drawable.ic_billett_parkticket
                    )
                    facilityNameTextView.text =
                        context.getString(R.string.parkingFacility_zone) + " " + facility.zoneNumber

                    root.setOnClickListener {
                        parkAndPayClickListener.onFacilityClick(facility)
                    }
                }

                with(binding.facilityCardSecond) {
                    parkingFacilityTypeImageView.setImageResource(R.drawable.ic_tafel_icon_android)
                    facilityNameTextView.setText(R.string.nearby_tile_parking_zone)

                    root.setOnClickListener {
                        parkAndPayClickListener.onPayClick(
                            facility.postCode,
                            facility.parkingFacilityName
                        )
                    }
                }

                // INVISIBLE rather than GONE keeps the space of the hidden card in the layout.
                binding.facilityCardSecond.root.visibility =
                    if (hideSecondCard) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
            }
        }

        /**
         * In a facility row the header only names the location: the image is hidden and taps do
         * nothing.
         */
        private fun displayHeader(facility: FacilityUiModel) {
            binding.facilityNearbyHeaderText.text = facility.getHeaderLocationName()
            binding.facilityNearbyHeaderImage.visibility = View.GONE
            binding.facilityNearbyHeaderLayout.setOnClickListener(null)
        }
    }

    /**
     * Draws the hour, day and custom-period tiles, either for a facility with its prices or, in
     * disabled colors, for the location placeholder.
     */
    class PeriodTileViewHolder(private val binding: PeriodTilesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindFacility(
            facility: FacilityUiModel,
            onPeriodTileListener: PeriodTileListener
        ) {
            displayHeader(facility)
            with(binding.root) {
                val facilityOwnerNameText = binding.facilityOwnerNameText
                facilityOwnerNameText.text = facility.parkingFacilityOperator
                // The operator name is shown only for park-and-rail and plain parking types.
                val ownerNameVisibility =
                    if (facility.toParkingType().isParkAndRail || facility.toParkingType().isParking) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                facilityOwnerNameText.visibility = ownerNameVisibility

                binding.parkingFacilityTypeIcon.setImageResource(
                    facility.getLogo(context)
                )

                with(binding) {
                    tileHourPriceText.text =
                        context.getString(R.string.general_price, facility.pricePerHour)
                    tileDayPriceText.text =
                        context.getString(R.string.general_price, facility.pricePerDay)
                }

                // Full colors, because a real facility backs these tiles.
                applyTheme(true)

                bindClickListeners(onPeriodTileListener, facility)
            }
        }

        /**
         * Binds the placeholder row. The tiles stay tappable but pass a null facility, so the
         * listener must handle a period chosen without a facility. The header becomes tappable and
         * reports onHeaderClicked.
         */
        fun bindState(state: LocationState, onPeriodTileListener: PeriodTileListener) {
            displayHeader(state, onPeriodTileListener)
            with(binding.root) {

                // Prices are blanked, because no facility stands behind the placeholder.
                binding.tileHourPriceText.text = ""
                binding.tileDayPriceText.text = ""

                applyTheme(false)

                bindClickListeners(onPeriodTileListener, null)
            }
        }

        /**
         * Picks the message for the placeholder state, shows the header image and makes the header
         * tappable.
         */
        private fun displayHeader(state: LocationState, onPeriodTileListener: PeriodTileListener) {
            binding.facilityNearbyHeaderText.setText(
                when (state) {
                    LocationState.ERROR -> {
                        R.string.location_could_not_determine
                    }
                    LocationState.SEARCHING -> {
                        R.string.location_to_be_determined
                    }
                    LocationState.DISABLED -> {
                        R.string.main_nearbyfacilities_locationdisabled_label
                    }
                    else -> {
                        throw java.lang.IllegalStateException("Unsupported PagerState")
                    }
                }
            )

            binding.facilityNearbyHeaderImage.visibility = View.VISIBLE
            binding.facilityNearbyHeaderLayout.setOnClickListener {
                onPeriodTileListener.onHeaderClicked()
            }
        }

        private fun displayHeader(facility: FacilityUiModel) {
            binding.facilityNearbyHeaderText.text = facility.getHeaderLocationName()
            binding.facilityNearbyHeaderImage.visibility = View.GONE
            binding.facilityNearbyHeaderLayout.setOnClickListener(null)
        }

        /**
         * Enabled tiles use colorText1 on colorBackground9. Disabled tiles use colorTint1 on
         * colorBackground10. The colors are resolved from the current theme and applied to the
         * background of all three tiles and to every tile icon and label.
         */
        private fun applyTheme(enabled: Boolean) {
            val context = binding.root.context

            val foregroundColor = if (enabled) {
                resolveColor(context, R.attr.colorText1)
            } else {
                resolveColor(context, R.attr.colorTint1)
            }
            val backgroundColor = if (enabled) {
                resolveColor(context, R.attr.colorBackground9)
            } else {
                resolveColor(context, R.attr.colorBackground10)
            }

            with(binding.tileHourLayout) {
                setBackgroundColor(backgroundColor)
            }
            with(binding.tileDayLayout) {
                setBackgroundColor(backgroundColor)
            }
            with(binding.tileCustomHourLayout) {
                setBackgroundColor(backgroundColor)
            }
            with(binding.tileHourImage) {
                imageTintList = ColorStateList.valueOf(foregroundColor)
            }
            with(binding.tileDayImage) {
                imageTintList = ColorStateList.valueOf(foregroundColor)
            }
            with(binding.tileCustomHourImage) {
                imageTintList = ColorStateList.valueOf(foregroundColor)
            }
            with(binding.tileHourText) {
                setTextColor(ColorStateList.valueOf(foregroundColor))
            }
            with(binding.tileDayText) {
                setTextColor(ColorStateList.valueOf(foregroundColor))
            }
            with(binding.tileHourPriceText) {
                setTextColor(ColorStateList.valueOf(foregroundColor))
            }
            with(binding.tileDayPriceText) {
                setTextColor(ColorStateList.valueOf(foregroundColor))
            }
            with(binding.tileCustomHourText1) {
                setTextColor(ColorStateList.valueOf(foregroundColor))
            }
            with(binding.tileCustomHourText2) {
                setTextColor(ColorStateList.valueOf(foregroundColor))
            }
        }

        /**
         * Each tile reports its own period together with the given facility, which is null for the
         * placeholder. The listeners are set again on every bind, so a recycled holder does not
         * report the facility it showed before.
         */
        private fun bindClickListeners(
            onPeriodTileListener: PeriodTileListener,
            facility: FacilityUiModel?
        ) {
            binding.tileHourLayout.setOnClickListener {
                onPeriodTileListener.onTicketPeriodSelected(
                    TicketPeriod.ONE_HOUR,
                    facility
                )
            }
            binding.tileDayLayout.setOnClickListener {
                onPeriodTileListener.onTicketPeriodSelected(
                    TicketPeriod.ONE_DAY,
                    facility
                )
            }
            binding.tileCustomHourLayout.setOnClickListener {
                onPeriodTileListener.onTicketPeriodSelected(
                    TicketPeriod.CUSTOM_PERIOD,
                    facility
                )
            }
        }

        /**
         * Receives tile and header taps from both kinds of period-tile rows.
         */
        interface PeriodTileListener {
            fun onTicketPeriodSelected(
                ticketPeriod: TicketPeriod,
                facility: FacilityUiModel?
            )

            fun onHeaderClicked()
        }
    }
}
