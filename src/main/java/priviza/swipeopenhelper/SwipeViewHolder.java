/*
 * Base RecyclerView.ViewHolder that implements SwipeItem by returning itself as the holder and
 * ignoring open and close events. Subclasses still supply the maximum offset, the open threshold
 * and the swipe view.
 */
package priviza.swipeopenhelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeViewHolder extends RecyclerView.ViewHolder implements SwipeItem {
    @Override
    public RecyclerView.ViewHolder getViewHolder() {
        return this;
    }

    @Override
    public void onSwipeClosed() {
    }

    @Override
    public void onSwipeOpened() {
    }

    public SwipeViewHolder(View view) {
        super(view);
    }
}
