/*
 * Reserves gaps between grid cells in getItemOffsets and paints them in onDraw, calling
 * getItemOffsets again for each visible child. Sizes decide the gaps, and drawables only fill
 * them, so a size without a drawable leaves a blank gap. The builder writes straight into one
 * instance, which build returns.
 */
package com.garmelor.basecore.widget.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid dividers drawn from drawables, set up through newBuilder(): the horizontal divider lies
 * between rows, the vertical one between columns; each one's flag also puts it on the outer
 * edges.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable horizontalDivider;
    /**
     * Gap height in pixels between rows, and on the top and bottom edges when horizontalEdge is
     * set.
     */
    private int horizontalSize;
    private boolean horizontalEdge;
    private Drawable verticalDivider;
    /**
     * Gap width in pixels between columns, and on the left and right edges when verticalEdge is
     * set.
     */
    private int verticalSize;
    private boolean verticalEdge;

    private GridItemDecoration() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or animated have no adapter position and get no offsets.
        if (position < 0) {
            return;
        }
        // A layout manager that is not a grid counts as one column.
        int spanCount = getSpanCount(parent);
        // The column comes straight from the position, which assumes every item takes exactly one
        // span.
        int column = position % spanCount;
        // Columns split the gaps so that every cell keeps the same width.
        if (verticalEdge) {
            // With edges, size 30 and 3 columns give left/right of 30/10, 20/20 and 10/30. Each
            // cell gives up 40, so every cell keeps the same width, and every gap comes to 30.
            outRect.left = verticalSize - column * verticalSize / spanCount;
            outRect.right = (column + 1) * verticalSize / spanCount;
        } else {
            // Without edges, size 30 and 3 columns give 0/20, 10/10 and 20/0. Each cell gives up
            // 20, and inner gaps come to 30 while the outer edges stay 0.
            outRect.left = column * verticalSize / spanCount;
            outRect.right = verticalSize - (column + 1) * verticalSize / spanCount;
        }
        if (horizontalEdge) {
            // With edges, the first row adds the top edge, and every row takes the gap below
            // itself.
            outRect.top = position < spanCount ? horizontalSize : 0;
            outRect.bottom = horizontalSize;
        } else {
            // Without edges, each row after the first takes the gap above itself.
            outRect.top = position >= spanCount ? horizontalSize : 0;
        }
    }

    /**
     * Each cell paints the gap strips around its own bounds.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            // The offsets are worked out again here, because the child's bounds do not include the
            // gaps.
            getItemOffsets(offsets, child, parent, state);
            if (horizontalDivider != null) {
                // The strip above the child runs across the side gaps too, so the corners where
                // gaps meet are painted.
                draw(c, horizontalDivider, child.getLeft() - offsets.left, child.getTop() - offsets.top,
                        child.getRight() + offsets.right, child.getTop());
                draw(c, horizontalDivider, child.getLeft() - offsets.left, child.getBottom(),
                        child.getRight() + offsets.right, child.getBottom() + offsets.bottom);
            }
            if (verticalDivider != null) {
                // Side strips cover only the child's own height, because the row strips already
                // paint the corners.
                draw(c, verticalDivider, child.getLeft() - offsets.left, child.getTop(), child.getLeft(), child.getBottom());
                draw(c, verticalDivider, child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom());
            }
        }
    }

    private static void draw(Canvas c, Drawable drawable, int left, int top, int right, int bottom) {
        // Strips of zero size, such as a 0 px edge, are skipped.
        if (right > left && bottom > top) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }

    private static int getSpanCount(RecyclerView parent) {
        // Reads the same column count that getItemOffsets uses.
        return parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
    }

    public static class Builder {
        /**
         * Only one decoration exists per builder, so calls made after build() still change the
         * decoration that build() returned.
         */
        private final GridItemDecoration decoration = new GridItemDecoration();

        public Builder horizontalDivider(Drawable divider, int size, boolean includeEdge) {
            decoration.horizontalDivider = divider;
            decoration.horizontalSize = size;
            decoration.horizontalEdge = includeEdge;
            return this;
        }

        public Builder verticalDivider(Drawable divider, int size, boolean includeEdge) {
            decoration.verticalDivider = divider;
            decoration.verticalSize = size;
            decoration.verticalEdge = includeEdge;
            return this;
        }

        public GridItemDecoration build() {
            return decoration;
        }
    }
}
