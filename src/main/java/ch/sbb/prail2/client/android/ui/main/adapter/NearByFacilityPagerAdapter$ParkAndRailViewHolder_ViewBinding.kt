/*
 * Extends the header binding to a ParkAndRailViewHolder and fills its twelve tile views (hour, day
 * and custom-period layouts, icons and texts) from source by view id. The parent's init runs first
 * and sets the two header fields, then this init sets the tile fields. Each class keeps its own
 * private target. unbind clears this class's reference and tile fields, then calls super.unbind,
 * which clears the header fields and the parent's reference.
 */
package ch.sbb.prail2.client.android.ui.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.internal.Utils
import ch.sbb.prail2.R

class `NearByFacilityPagerAdapter$ParkAndRailViewHolder_ViewBinding`(
    target: NearByFacilityPagerAdapter.ParkAndRailViewHolder,
    source: View
) : `NearByFacilityPagerAdapter$NearbyViewHolder_ViewBinding`(target, source) {

    private var target: NearByFacilityPagerAdapter.ParkAndRailViewHolder? = target

    init {
        target.layoutOneHour = Utils.b(source, R.id.tile_hour_layout, "field 'layoutOneHour'", ViewGroup::class.java)
        target.layoutOneDay = Utils.b(source, R.id.tile_day_layout, "field 'layoutOneDay'", ViewGroup::class.java)
        target.ivTileHour = Utils.b(source, R.id.tile_hour_imageView, "field 'ivTileHour'", ImageView::class.java)
        target.ivTileDay = Utils.b(source, R.id.tile_day_imageView, "field 'ivTileDay'", ImageView::class.java)
        target.ivTileCustom = Utils.b(source, R.id.tile_customHour_imageView, "field 'ivTileCustom'", ImageView::class.java)
        target.tvHourPrice = Utils.b(source, R.id.tile_hourPrice_textView, "field 'tvHourPrice'", TextView::class.java)
        target.tvDayPrice = Utils.b(source, R.id.tile_dayPrice_textView, "field 'tvDayPrice'", TextView::class.java)
        target.tvHourText = Utils.b(source, R.id.tile_hourText_textView, "field 'tvHourText'", TextView::class.java)
        target.tvDayText = Utils.b(source, R.id.tile_dayText_textView, "field 'tvDayText'", TextView::class.java)
        target.tvCustomText1 = Utils.b(source, R.id.tile_customHourText_textView1, "field 'tvCustomText1'", TextView::class.java)
        target.tvCustomText2 = Utils.b(source, R.id.tile_customHourText_textView2, "field 'tvCustomText2'", TextView::class.java)
        target.layoutCustomHour = Utils.b(source, R.id.tile_customHour_layout, "field 'layoutCustomHour'", ViewGroup::class.java)
    }

    override fun unbind() {
        // On a second unbind this check throws first, before the parent's own check is reached,
        // because this class's target is already null.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.layoutOneHour = null
        target.layoutOneDay = null
        target.ivTileHour = null
        target.ivTileDay = null
        target.ivTileCustom = null
        target.tvHourPrice = null
        target.tvDayPrice = null
        target.tvHourText = null
        target.tvDayText = null
        target.tvCustomText1 = null
        target.tvCustomText2 = null
        target.layoutCustomHour = null

        // Must stay last: the parent clears the header views only after this class's check has
        // passed and its tile fields are nulled.
        super.unbind()
    }
}
