package com.google.android.material.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for Material's divider decoration (material 1.5 and later, whose resources Debian's aapt
 * cannot link): a line of one dp between the rows of a vertical list, in the given colour and
 * starting after the given inset; the last row gets none unless asked.
 */
public class MaterialDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int thickness;
    private int insetStart;
    private boolean lastItemDecorated = true;

    public MaterialDividerItemDecoration(@NonNull Context context, int orientation) {
        thickness = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    public void setDividerInsetStartResource(@NonNull Context context, int id) {
        insetStart = context.getResources().getDimensionPixelOffset(id);
    }

    public void setLastItemDecorated(boolean lastItemDecorated) {
        this.lastItemDecorated = lastItemDecorated;
    }

    private boolean decorates(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return lastItemDecorated || adapter == null || position != adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, decorates(view, parent) ? thickness : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (decorates(child, parent)) {
                canvas.drawRect(parent.getPaddingLeft() + insetStart, child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + thickness, paint);
            }
        }
    }
}
