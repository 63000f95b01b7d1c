/*
 * Sets equal-width spacing around grid cells, reading the column count on every call to
 * getItemOffsets. It paints nothing; the gaps show whatever lies behind the list.
 */
package com.garmelor.basecore.widget.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a GridLayoutManager grid, its span count read from the layout manager:
 * horizontalSpace between columns, verticalSpace between rows; with includeEdge the outer edges
 * get the same spaces.
 */
public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final boolean includeEdge;

    public GridSpacesItemDecoration(int horizontalSpace, int verticalSpace) {
        this(horizontalSpace, verticalSpace, false);
    }

    public GridSpacesItemDecoration(int horizontalSpace, int verticalSpace, boolean includeEdge) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.includeEdge = includeEdge;
    }

    /** The grid's columns, as its layout manager has them. */
    protected int spanCount(RecyclerView parent) {
        // Protected so that a subclass can supply a different column count; a layout manager that
        // is not a grid counts as one column.
        return parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that have no adapter position, such as ones being removed, get no offsets.
        if (position < 0) {
            return;
        }
        int spanCount = spanCount(parent);
        // Assumes every item takes exactly one span.
        int column = position % spanCount;
        if (includeEdge) {
            // Space 12 over 4 columns gives left/right of 12/3, 9/6, 6/9 and 3/12. Every cell
            // gives up 15, and each gap, including the outer edges, comes to 12.
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
            outRect.right = (column + 1) * horizontalSpace / spanCount;
            // With edges, the first row takes the top space, and every row takes the space below
            // itself.
            outRect.top = position < spanCount ? verticalSpace : 0;
            outRect.bottom = verticalSpace;
        } else {
            // Space 12 over 4 columns gives 0/9, 3/6, 6/3 and 9/0. Every cell gives up 9, and the
            // inner gaps come to 12.
            outRect.left = column * horizontalSpace / spanCount;
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
            // Without edges, only rows after the first get space above them, so the top and bottom
            // edges stay flush.
            outRect.top = position >= spanCount ? verticalSpace : 0;
        }
    }
}
