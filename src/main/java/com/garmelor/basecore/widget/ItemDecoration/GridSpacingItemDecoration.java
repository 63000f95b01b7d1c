/*
 * Fixes the column count of the parent decoration to the value given here and passes the single
 * spacing value as both of the parent's spacing arguments, together with includeEdge.
 */
package com.garmelor.basecore.widget.ItemDecoration;

import android.support.v7.widget.RecyclerView;

/**
 * Equal spacing between the cells of a grid of spanCount columns; with includeEdge the outer
 * edges get the same spacing, otherwise the cells touch the edges.
 */
public class GridSpacingItemDecoration extends GridSpacesItemDecoration {

    private final int spanCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spacing, spacing, includeEdge);
        this.spanCount = spanCount;
    }

    @Override
    protected int spanCount(RecyclerView parent) {
        // Returns the constructor's count whatever layout manager the parent has.
        return spanCount;
    }
}
