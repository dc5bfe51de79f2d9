/*
 * Base RecyclerView adapter for search result lists. Subclasses supply the view holders and
 * binding. This class owns the item list, reports stable ids and swaps in new lists through a
 * DiffUtil pass keyed on name and distance. Subclasses can format distances in meters or
 * kilometres through a Context extension.
 */
package ch.sbb.prail2.client.android.ui.search

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ch.sbb.prail2.R

abstract class BaseSearchAdapter<T : RecyclerView.ViewHolder, DATA : BaseSearchAdapter.SearchResultItem> : RecyclerView.Adapter<T>() {

    val items = mutableListOf<DATA>()

    init {
        setHasStableIds(true)
    }

    /**
     * Distances of 1000 or more are shown in kilometres with one decimal, and smaller ones as
     * whole meters. For example, 1234 becomes "1.2" in distanceInKilometres, and 850 becomes "850"
     * in distanceInMeters.
     */
    protected fun Context.formatDistance(distance: Float): String {
        val (resId, format, formatValue) =
            if (distance >= 1000f) Triple(R.string.distanceInKilometres, "%.1f", distance / 1000f)
            else Triple(R.string.distanceInMeters, "%.0f", distance)

        return getString(resId, String.format(format, formatValue))
    }

    fun setItems(newList: List<DATA>) {
        // The diff is computed against the old contents, so it must run before items is cleared.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, newList))

        items.clear()
        items.addAll(newList)

        diffResult.dispatchUpdatesTo(this)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The id is the position itself, so an item's id changes when the item moves.
     */
    override fun getItemId(position: Int): Long {
        if (items.isEmpty())
            return RecyclerView.NO_ID
        return position.toLong()
    }

    interface SearchResultCallback {
        fun onSearchResultSelected(searchResultItem: SearchResultUiModel)
    }

    interface SearchResultItem {
        val distanceToInMeters: Float?

        val name: String
    }

    class DiffCallback<DATA : SearchResultItem>(private val oldList: List<DATA>, private val newList: List<DATA>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Items with the same name count as the same entry, while areContentsTheSame also compares
         * the distance.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].name == newList[newItemPosition].name
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].name == newList[newItemPosition].name &&
                    oldList[oldItemPosition].distanceToInMeters == newList[newItemPosition].distanceToInMeters
        }
    }
}
