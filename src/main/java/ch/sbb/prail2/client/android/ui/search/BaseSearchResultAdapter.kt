/*
 * Base RecyclerView adapter for search result lists, shared by subclasses that supply each row's
 * layout and view holder through getLayoutRes and createViewHolder, which onCreateViewHolder calls
 * in turn. It owns the item list and binds the common distance label. New data arrives only
 * through updateItems, which diffs old against new by name and distance, then refills the list and
 * notifies the view. Item ids are row positions.
 */
package ch.sbb.prail2.client.android.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import ch.sbb.prail2.R

abstract class BaseSearchResultAdapter<T : BaseSearchResultAdapter.SearchItemViewHolder, DATA : BaseSearchResultAdapter.SearchResultItem> : RecyclerView.Adapter<T>() {

    /**
     * Backing list for every position; updateItems clears and refills this same instance rather
     * than replacing it.
     */
    val items: MutableList<DATA> = mutableListOf()

    init {
        setHasStableIds(true)
    }

    open class SearchItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable so layouts without a distance view still bind; onBindViewHolder reaches it only
         * through safe calls.
         */
        @JvmField
        @BindView(R.id.distance)
        var distance: TextView? = null
        /**
         * lateinit, so reading it before view binding has filled it throws; this base class never
         * reads it.
         */
        @BindView(R.id.facilityOwnerName)
        lateinit var facilityOwnerName: TextView
    }

    /**
     * Values of 1000 or more become kilometres with one decimal (1500 gives "1.5"); smaller values
     * are rounded to whole meters (850.4 gives "850").
     */
    private fun formatDistance(context: Context, distance: Float): String {
        return if (distance >= 1000) {
            "%.1f".format(distance / 1000).let { context.getString(R.string.distanceInKilometres, it) }
        } else {
            "%.0f".format(distance).let { context.getString(R.string.distanceInMeters, it) }
        }
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        val distance = items[position].distance?.toFloat()
        // A null distance hides the label entirely, so no empty text is left taking space.
        if (distance != null) {
            holder.distance?.visibility = View.VISIBLE
            holder.distance?.text = formatDistance(holder.itemView.context, distance)
        } else {
            holder.distance?.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        val itemView = LayoutInflater.from(parent.context).inflate(getLayoutRes(viewType), parent, false)
        return createViewHolder(viewType, itemView)
    }

    fun updateItems(newList: List<DATA>) {
        // The callback holds a reference to items itself, so the diff must be computed before the
        // list is cleared below.
        val diffCallback = SearchResultDiffCallback(items, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        items.clear()
        items.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
        notifyDataSetChanged()
    }

    @LayoutRes
    protected abstract fun getLayoutRes(viewType: Int): Int
    protected abstract fun createViewHolder(viewType: Int, itemView: View): T

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so an item's id changes whenever it moves to another row.
        return if (items.isEmpty()) RecyclerView.NO_ID else position.toLong()
    }

    interface SearchResultClickListener {
        fun onResultClicked(searchResult: SearchResult)
    }

    interface SearchResultItem {
        val name: String?
        val distance: Float?
    }

    class SearchResultDiffCallback<DATA : SearchResultItem>(
        private val oldList: List<DATA>,
        private val newList: List<DATA>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        /**
         * Identity is the name alone; two null names count as the same item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].name == newList[newItemPosition].name
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].name == newList[newItemPosition].name &&
                oldList[oldItemPosition].distance == newList[newItemPosition].distance
        }
    }
}
