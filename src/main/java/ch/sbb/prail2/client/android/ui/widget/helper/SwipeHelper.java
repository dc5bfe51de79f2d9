/*
 * Lets a list row slide open to reveal a hidden action, and tracks which row is open. The
 * ItemTouchHelper callback allows start-ward swipes only on SwipeItem holders and clamps the drawn
 * offset to the item's max offset. On a completed swipe it closes the previous row before
 * recording the new position. attachTo must come first, because closing and restoring use the
 * stored RecyclerView. saveState and restoreState carry the open position through a Bundle.
 */
package ch.sbb.prail2.client.android.ui.widget.helper;

import android.graphics.Canvas;
import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import priviza.swipeopenhelper.SwipeItem;

/**
 * Swipe to reveal a row's hidden action: a row whose holder is a SwipeItem slides its swipe view
 * towards the start by at most its max offset and stays open there; one row is open at a time.
 */
public class SwipeHelper {

    /**
     * The Bundle key for the open position. NO_POSITION is written when no row is open.
     */
    private static final String OPEN_POSITION = "SwipeHelper.OPEN_POSITION";

    private RecyclerView recyclerView;
    /**
     * Adapter position of the open row, or NO_POSITION when none is open. Only one position is
     * held.
     */
    private int openPosition = RecyclerView.NO_POSITION;

    private final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START) {
        @Override
        public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
            // Dragging is not supported; the callback is built with no drag directions.
            return false;
        }

        @Override
        public int getSwipeDirs(RecyclerView rv, RecyclerView.ViewHolder holder) {
            // Rows whose holder is not a SwipeItem get no swipe direction, so they cannot be
            // swiped.
            return holder instanceof SwipeItem ? ItemTouchHelper.START : 0;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            // Closes the previously open row first, so only one row stays open.
            closeOpenRow();
            openPosition = holder.getAdapterPosition();
            ((SwipeItem) holder).onSwipeOpened();
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder holder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
            SwipeItem item = (SwipeItem) holder;
            // For example, dX -300 with a max offset of 120 draws at -120, while dX -50 draws at
            // -50.
            item.getSwipeView().setTranslationX(Math.max(dX, -item.getMaxOffset()));
        }

        @Override
        public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
            if (holder instanceof SwipeItem) {
                ((SwipeItem) holder).getSwipeView().setTranslationX(0f);
            }
        }
    });

    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        touchHelper.attachToRecyclerView(recyclerView);
    }

    public void saveState(Bundle outState) {
        outState.putInt(OPEN_POSITION, openPosition);
    }

    /** Opens again the row that was open when the state was saved. */
    public void restoreState(Bundle savedState) {
        openPosition = savedState.getInt(OPEN_POSITION, RecyclerView.NO_POSITION);
        // Posted, so the lookup runs on a later pass of the main thread instead of during restore.
        // A position with no bound SwipeItem holder stays closed.
        recyclerView.post(() -> {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(openPosition);
            if (holder instanceof SwipeItem) {
                SwipeItem item = (SwipeItem) holder;
                item.getSwipeView().setTranslationX(-item.getMaxOffset());
            }
        });
    }

    private void closeOpenRow() {
        if (openPosition != RecyclerView.NO_POSITION && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(openPosition);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(openPosition);
            // The holder may be gone if the row scrolled away. In that case only the
            // notifyItemChanged call above applies.
            if (holder instanceof SwipeItem) {
                ((SwipeItem) holder).onSwipeClosed();
            }
        }
        // Cleared even when nothing was open or no adapter is set.
        openPosition = RecyclerView.NO_POSITION;
    }
}
