/*
 * Holds a list row's range and price text views. ButterKnife.bind in init fills both lateinit
 * fields from itemView, so they are set once construction ends.
 */
package ch.sbb.prail2.client.android.ui.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import ch.sbb.prail2.R

class PriceRangeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.rangeTextView)
    lateinit var rangeTextView: TextView

    @BindView(R.id.priceTextView)
    lateinit var priceTextView: TextView

    init {
        ButterKnife.bind(this, itemView)
    }
}
