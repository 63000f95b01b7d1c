/*
 * Leaves a gap of size pixels around each item in getItemOffsets, then paints the same gap in
 * onDraw with one solid fill Paint. Both methods make the same before and after choice for each
 * position, so change them together or the painted bar will no longer match the gap. VERTICAL puts
 * the gaps above and below each child, and any other orientation puts them to the left and right.
 */
package com.garmelor.basecore.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the items of a linear list, in a colour resource: VERTICAL lists get it
 * between rows, HORIZONTAL lists between columns. Optionally also before the first item
 * (showFirst) and after the last one (showLast).
 */
public class LinearDivider extends RecyclerView.ItemDecoration {

    /**
     * Compared only with LinearLayoutManager.VERTICAL, so every other value is treated as
     * horizontal.
     */
    private final int orientation;
    /**
     * In pixels. It is used directly as the offset and as the bar thickness, with no dp
     * conversion.
     */
    private final int size;
    private final boolean showFirst;
    private final boolean showLast;
    private final Paint paint;

    public LinearDivider(Context context, int orientation, int colorRes, int size) {
        this(context, orientation, colorRes, size, false, false);
    }

    public LinearDivider(Context context, int orientation, int colorRes, int size, boolean showFirst, boolean showLast) {
        this.orientation = orientation;
        this.size = size;
        this.showFirst = showFirst;
        this.showLast = showLast;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int before = position == 0 && showFirst ? size : 0;
        // Every item except the last always gets a trailing gap. For example, with 5 items,
        // positions 0 to 3 get one, and position 4 gets one only with showLast.
        int after = position < count - 1 || showLast ? size : 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // This is the adapter's total item count, not the number of visible children, so the
        // last-item test stays correct for whichever rows are on screen.
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            boolean drawBefore = position == 0 && showFirst;
            boolean drawAfter = position < count - 1 || showLast;
            if (orientation == LinearLayoutManager.VERTICAL) {
                if (drawBefore) {
                    // The leading bar fills the strip from top minus size to top, which is exactly
                    // the offset that getItemOffsets reserved above the child.
                    c.drawRect(child.getLeft(), child.getTop() - size, child.getRight(), child.getTop(), paint);
                }
                if (drawAfter) {
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
                }
            } else {
                if (drawBefore) {
                    c.drawRect(child.getLeft() - size, child.getTop(), child.getLeft(), child.getBottom(), paint);
                }
                if (drawAfter) {
                    c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
                }
            }
        }
    }
}
