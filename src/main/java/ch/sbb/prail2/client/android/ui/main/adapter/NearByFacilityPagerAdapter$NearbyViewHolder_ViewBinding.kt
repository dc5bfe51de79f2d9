/*
 * Fills a NearbyViewHolder's two header views from source by view id and clears them on unbind;
 * after the first unbind the binding holds no target, so a second call throws
 * IllegalStateException.
 */
package ch.sbb.prail2.client.android.ui.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import ch.sbb.prail2.R

open class `NearByFacilityPagerAdapter$NearbyViewHolder_ViewBinding`(
    target: NearByFacilityPagerAdapter.NearbyViewHolder,
    source: View
) : Unbinder {

    private var target: NearByFacilityPagerAdapter.NearbyViewHolder? = target

    init {
        target.ivNearbyHeader = Utils.b(source, R.id.facilityNearby_header_imageView, "field 'ivNearbyHeader'", ImageView::class.java)
        target.tvNearbyHeader = Utils.b(source, R.id.facilityNearby_header_textView, "field 'tvNearbyHeader'", TextView::class.java)
    }

    override fun unbind() {
        // Clearing target before the fields is what makes a repeated unbind fail here instead of
        // nulling the fields twice.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.ivNearbyHeader = null
        target.tvNearbyHeader = null
    }
}
