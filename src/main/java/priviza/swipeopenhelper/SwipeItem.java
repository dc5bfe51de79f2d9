/*
 * Contract for a swipeable list row: offset limits, the view that moves, its holder, and
 * open/close callbacks.
 */
package priviza.swipeopenhelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeItem {
    float getMaxOffset();
    float getOpenThreshold();
    View getSwipeView();
    RecyclerView.ViewHolder getViewHolder();
    void onSwipeClosed();
    void onSwipeOpened();
}
