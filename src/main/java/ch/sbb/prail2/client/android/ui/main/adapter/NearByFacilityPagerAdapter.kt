/*
 * Supplies the pages of a pager of nearby facilities: one page per Facility, or a single
 * placeholder page while the list is empty. Callers drive it through reset, showSearching,
 * showError and setFacilities. Each stores a ViewState or a new FacilityList and calls
 * notifyDataSetChanged, and because getItemPosition answers POSITION_NONE, instantiateItem then
 * rebuilds every page. instantiateItem picks a ParkAndRailViewHolder or ParkingPayViewHolder by
 * facility type, binds it and returns its layout as the page key, which isViewFromObject and
 * destroyItem rely on. Tile and card clicks flow back out through OnPeriodTileListener and
 * ParkingPayClickListener.
 */
package ch.sbb.prail2.client.android.ui.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.v
import androidx.viewpager.widget.PagerAdapter
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.Types.TicketPeriod
import ch.sbb.prail2.client.android.data.model.FacilityType
import ch.sbb.prail2.client.android.ui.main.Facility
import ch.sbb.prail2.client.android.util.ThemeUtils
import kotlin.math.max
import timber.log.Timber

class NearByFacilityPagerAdapter(
    private val context: Context,
    private val onPeriodTileListener: OnPeriodTileListener,
    private val parkingPayClickListener: ParkingPayViewHolder.ParkingPayClickListener
) : PagerAdapter() {

    /**
     * Starts empty, so until setFacilities gets a non-empty list the pager shows only the
     * placeholder page.
     */
    private var facilityList = FacilityList(emptyList())
    /**
     * Read only when building the placeholder page's header; starts as DISABLED, the same state
     * reset returns to.
     */
    private var viewState: ViewState = ViewState.DISABLED
    /**
     * Turns the three tile clicks into a TicketPeriod: hour gives ONE_HOUR, day gives ONE_DAY and
     * custom gives CUSTOM_PERIOD. The facility is null when the click comes from the placeholder
     * page.
     */
    private val tileListener: ParkAndRailViewHolder.OnTileClickListener = object : ParkAndRailViewHolder.OnTileClickListener {
        override fun onHourClick(facility: Facility?) {
            onPeriodTileListener.onPeriodSelected(TicketPeriod.ONE_HOUR, facility)
        }

        override fun onCustomClick(facility: Facility?) {
            onPeriodTileListener.onPeriodSelected(TicketPeriod.CUSTOM_PERIOD, facility)
        }

        override fun onDayClick(facility: Facility?) {
            onPeriodTileListener.onPeriodSelected(TicketPeriod.ONE_DAY, facility)
        }
    }

    enum class ViewState {
        SEARCHING, ERROR, DISABLED, VALID
    }

    /**
     * Every state change forces a full page rebuild, since getItemPosition discards all existing
     * pages.
     */
    private fun setViewState(viewState: ViewState) {
        this.viewState = viewState
        notifyDataSetChanged()
    }

    /**
     * The object is the page View returned by instantiateItem, so the cast holds for every page
     * this adapter creates.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    /**
     * Never below 1, so the placeholder page can exist: 0 facilities gives 1 page, 3 facilities
     * give 3 pages.
     */
    override fun getCount(): Int {
        return max(facilityList.size(), 1)
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val holder: NearbyViewHolder
        val inflater = LayoutInflater.from(context)
        // Placeholder page: the tile layout in its disabled colours, with a header message taken
        // from viewState instead of from a facility.
        if (facilityList.isEmpty()) {
            holder = ParkAndRailViewHolder(inflater, collection, tileListener)
            // The holder's init has already added its layout, so clearing the container first
            // leaves the placeholder as its only child once it is added back.
            collection.removeAllViews()
            collection.addView(holder.layout)
            holder.updateHeader(viewState)
            holder.applyColors(false)
            // Header taps on the placeholder go to onHeaderLayoutClick, which forwards them only
            // while the list is still empty.
            holder.tvNearbyHeader?.setOnClickListener { onHeaderLayoutClick() }
            holder.ivNearbyHeader?.setOnClickListener { onHeaderLayoutClick() }
        } else {
            // position indexes the list directly; this works because getCount equals the list size
            // whenever the list is non-empty.
            val facility = facilityList[position]
            holder = when (facility.type) {
                // IMMOBILIEN and PARK_AND_RAIL share the tile layout, shown in its enabled
                // colours.
                FacilityType.IMMOBILIEN, FacilityType.PARK_AND_RAIL -> {
                    ParkAndRailViewHolder(inflater, collection, tileListener).apply {
                        applyColors(true)
                    }
                }
                FacilityType.PARKING_PAY -> {
                    ParkingPayViewHolder(inflater, collection, parkingPayClickListener).apply {
                        setSecondCardVisible(facilityList.hasSecondCard())
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            holder.bind(facility)
        }
        // Runs after bind. On the placeholder, facility is null, so the header text set by
        // updateHeader is kept.
        holder.bindHeader(facilityList.isEmpty())
        // The page View itself is the key object, which is why isViewFromObject can compare by
        // equality.
        return holder.layout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    @OnClick(R.id.facilityNearby_header_layout)
    fun onHeaderLayoutClick() {
        if (facilityList.isEmpty()) {
            onPeriodTileListener.onHeaderClick()
        }
    }

    fun reset() {
        facilityList = FacilityList(emptyList())
        setViewState(ViewState.DISABLED)
    }

    fun showError() {
        setViewState(ViewState.ERROR)
    }

    fun showSearching() {
        setViewState(ViewState.SEARCHING)
    }

    /**
     * An empty list is treated as an error, so the single placeholder page shows the
     * location_could_not_determine message.
     */
    fun setFacilities(facilityUiModelList: List<Facility>) {
        facilityList = FacilityList(facilityUiModelList)
        if (facilityList.isEmpty()) {
            setViewState(ViewState.ERROR)
        } else {
            setViewState(ViewState.VALID)
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // this way, after notifyDataSetChanged() everything is recreated each time
        return PagerAdapter.POSITION_NONE
    }

    interface OnPeriodTileListener {
        fun onPeriodSelected(ticketPeriod: TicketPeriod, facility: Facility?)
        fun onHeaderClick()
    }

    /**
     * Base for both page holders: it holds the page layout, the two header views and the bound
     * facility, which stays null on the placeholder page.
     */
    abstract class NearbyViewHolder {
        abstract fun bind(facility: Facility)
        abstract val layout: View

        @BindView(R.id.facilityNearby_header_imageView)
        @JvmField
        var ivNearbyHeader: ImageView? = null

        @BindView(R.id.facilityNearby_header_textView)
        @JvmField
        var tvNearbyHeader: TextView? = null

        /**
         * showDefault is true only for the placeholder. When a facility is bound, the header text
         * is replaced by its name.
         */
        fun bindHeader(showDefault: Boolean) {
            ivNearbyHeader?.let {
                v.b(it, showDefault)
            }
            facility?.let { tvNearbyHeader?.text = it.name }
        }

        abstract val facility: Facility?
    }

    /**
     * Page with hour, day and custom-period tiles, used for the placeholder and for IMMOBILIEN and
     * PARK_AND_RAIL facilities.
     */
    class ParkAndRailViewHolder(
        inflater: LayoutInflater,
        collection: ViewGroup,
        private val listener: OnTileClickListener
    ) : NearbyViewHolder() {

        @BindView(R.id.tile_hour_layout)
        @JvmField
        var layoutOneHour: ViewGroup? = null

        @BindView(R.id.tile_day_layout)
        @JvmField
        var layoutOneDay: ViewGroup? = null

        @BindView(R.id.tile_hour_imageView)
        @JvmField
        var ivTileHour: ImageView? = null

        @BindView(R.id.tile_day_imageView)
        @JvmField
        var ivTileDay: ImageView? = null

        @BindView(R.id.tile_customHour_imageView)
        @JvmField
        var ivTileCustom: ImageView? = null

        @BindView(R.id.tile_hourPrice_textView)
        @JvmField
        var tvHourPrice: TextView? = null

        @BindView(R.id.tile_dayPrice_textView)
        @JvmField
        var tvDayPrice: TextView? = null

        @BindView(R.id.tile_hourText_textView)
        @JvmField
        var tvHourText: TextView? = null

        @BindView(R.id.tile_dayText_textView)
        @JvmField
        var tvDayText: TextView? = null

        @BindView(R.id.tile_customHourText_textView1)
        @JvmField
        var tvCustomText1: TextView? = null

        @BindView(R.id.tile_customHourText_textView2)
        @JvmField
        var tvCustomText2: TextView? = null

        @BindView(R.id.tile_customHour_layout)
        @JvmField
        var layoutCustomHour: ViewGroup? = null

        /**
         * Assigned in init. context reads through it, so context cannot be used before init has
         * run.
         */
        override val layout: ViewGroup
        private val context: Context
            get() = layout.context

        /**
         * The tile click listeners read this at click time, so they send whichever facility was
         * last bound, or null if none was.
         */
        override var facility: Facility? = null

        override fun bind(facility: Facility) {
            this.facility = facility
            layout.findViewById<TextView>(R.id.facilityOwnerName)?.apply {
                text = facility.ownerName
                // The owner name is shown only for PARK_AND_RAIL; IMMOBILIEN facilities hide it.
                visibility = if (facility.type == FacilityType.PARK_AND_RAIL) View.VISIBLE else View.GONE
            }
            // The icon is the PARK_AND_RAIL logo for both facility types this holder binds.
            layout.findViewById<ImageView>(R.id.parkingFacilityTypeIcon)
                    .setImageResource(FacilityType.PARK_AND_RAIL.getLogo(context))
            tvNearbyHeader?.text = facility.getHeaderText(context)
            tvHourPrice?.text = context.getString(R.string.general_price, facility.hourPrice)
            tvDayPrice?.text = context.getString(R.string.general_price, facility.dayPrice)
        }

        /**
         * Clears both prices so the placeholder shows no amounts, then picks a header message for
         * the state. VALID falls to the else branch and sets no header text.
         */
        fun updateHeader(viewState: ViewState) {
            tvHourPrice?.text = ""
            tvDayPrice?.text = ""
            when (viewState) {
                ViewState.ERROR -> tvNearbyHeader?.setText(R.string.location_could_not_determine)
                ViewState.SEARCHING -> tvNearbyHeader?.setText(R.string.location_to_be_determined)
                ViewState.DISABLED -> tvNearbyHeader?.setText(R.string.main_nearbyfacilities_locationdisabled_label)
                else -> Timber.b("Wrong state in Ticketpager: %s", viewState.name)
            }
        }

        /**
         * enabled uses colorText1 for icons and texts and colorBackground9 for tiles; disabled
         * uses colorTint1 and colorBackground10. Each colour is applied the same way to all three
         * tiles.
         */
        fun applyColors(enabled: Boolean) {
            val imageTextColor = ThemeUtils.resolveColor(context, if (enabled) R.attr.colorText1 else R.attr.colorTint1)
            val backgroundColor = ThemeUtils.resolveColor(context, if (enabled) R.attr.colorBackground9 else R.attr.colorBackground10)
            layoutOneHour?.setBackgroundColor(backgroundColor)
            layoutOneDay?.setBackgroundColor(backgroundColor)
            layoutCustomHour?.setBackgroundColor(backgroundColor)
            ivTileHour?.imageTintList = ColorStateList.valueOf(imageTextColor)
            ivTileDay?.imageTintList = ColorStateList.valueOf(imageTextColor)
            ivTileCustom?.imageTintList = ColorStateList.valueOf(imageTextColor)
            tvHourText?.setTextColor(ColorStateList.valueOf(imageTextColor))
            tvDayText?.setTextColor(ColorStateList.valueOf(imageTextColor))
            tvHourPrice?.setTextColor(ColorStateList.valueOf(imageTextColor))
            tvDayPrice?.setTextColor(ColorStateList.valueOf(imageTextColor))
            tvCustomText1?.setTextColor(ColorStateList.valueOf(imageTextColor))
            tvCustomText2?.setTextColor(ColorStateList.valueOf(imageTextColor))
        }

        /**
         * Placed after the bound field declarations. Kotlin runs initializers in order, so the
         * null initializers above run before ButterKnife fills the fields and cannot overwrite
         * them.
         */
        init {
            layout = inflater.inflate(R.layout.view_tiles_nearby_park_and_rail, collection, false) as ViewGroup
            // Non-placeholder pages depend on this addView, because instantiateItem only returns
            // the layout for them and does not add it itself.
            collection.addView(layout)
            ButterKnife.bind(this, layout)
            layoutOneHour?.setOnClickListener {
                listener.onHourClick(facility)
            }
            layoutOneDay?.setOnClickListener {
                listener.onDayClick(facility)
            }
            layoutCustomHour?.setOnClickListener {
                listener.onCustomClick(facility)
            }
        }

        interface OnTileClickListener {
            fun onHourClick(facility: Facility?)
            fun onCustomClick(facility: Facility?)
            fun onDayClick(facility: Facility?)
        }
    }

    /**
     * Page for PARKING_PAY facilities, with a first card for the facility's zone and a second card
     * whose visibility the adapter sets.
     */
    class ParkingPayViewHolder(
        inflater: LayoutInflater,
        collection: ViewGroup,
        private val listener: ParkingPayClickListener
    ) : NearbyViewHolder() {

        override val layout: ViewGroup
        private val context: Context
            get() = layout.context

        override var facility: Facility? = null

        @SuppressLint("SetTextI18n")
        override fun bind(facility: Facility) {
            this.facility = facility
            layout.findViewById<ImageView>(R.id.parkingFacilityTypeIcon)
                    .setImageResource(FacilityType.PARKING_PAY.getLogo(context))
            // The click listeners capture the facility argument, so each card reports the facility
            // it was bound with.
            layout.findViewById<View>(R.id.facility_card_first).apply {
                findViewById<ImageView>(R.id.parkingFacilityType_imageView)
                        .setImageResource(R.drawable.ic_billett_parkticket)

                findViewById<TextView>(R.id.facility_name_text_view)
                        .text = "${context.getString(R.string.parkingFacility_zone)} ${facility.zone}"

                setOnClickListener { listener.onFacilityClick(facility) }
            }
            layout.findViewById<View>(R.id.facility_card_second).apply {
                findViewById<ImageView>(R.id.parkingFacilityType_imageView)
                        .setImageResource(R.drawable.ic_tafel_icon_android)

                findViewById<TextView>(R.id.facility_name_text_view)
                        .setText(R.string.nearby_tile_parking_zone)

                // The second card passes only the zone id and zone label, not the whole facility.
                setOnClickListener { listener.onZoneClick(facility.zoneId, facility.zoneLabel) }
            }
        }

        fun setSecondCardVisible(visible: Boolean) {
            // INVISIBLE rather than GONE, so the hidden second card still takes up its space in
            // the layout.
            layout.findViewById<View>(R.id.facility_card_second).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        interface ParkingPayClickListener {
            fun onFacilityClick(facility: Facility)
            fun onZoneClick(zoneId: String, zoneLabel: String)
        }

        /**
         * Declared after facility, so that field's null initializer has already run when binding
         * starts; the addView here is what places the page in the pager.
         */
        init {
            layout = inflater.inflate(R.layout.view_tiles_nearby_parkingpay, collection, false) as ViewGroup
            collection.addView(layout)
            ButterKnife.bind(this, layout)
        }
    }
}
