/*
 * Computes each item's offsets from its StaggeredGridLayoutManager layout params. The column index
 * sets the side gaps, the adapter position sets the top gap, and every item gets the full space
 * below it.
 */
package com.garmelor.basecore.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Equal gaps around the items of a staggered grid: the full space at the outer edges and
 * between rows, half of it on each side between columns.
 */
public class StaggeredSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int space;

    public StaggeredSpaceItemDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanIndex = 0;
        boolean fullSpan = false;
        // Under any other layout manager an item counts as column 0 and not full span.
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = params.getSpanIndex();
            fullSpan = params.isFullSpan();
        }
        // Neighbouring columns each give half, so the gap between them is about space; with space
        // 15, integer halves give 7 + 7 = 14. Full-span items get the full space on both sides.
        outRect.left = spanIndex == 0 || fullSpan ? space : space / 2;
        outRect.right = spanIndex == spanCount - 1 || fullSpan ? space : space / 2;
        // Only the first spanCount adapter positions get top space; an unbound view's position of
        // -1 also gets it. Rows further down take their top gap from the bottom space of the item
        // above.
        outRect.top = parent.getChildAdapterPosition(view) < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
