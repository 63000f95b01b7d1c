package com.garmelor.customer.view;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.garmelor.customer.R;

/**
 * All view ids below must exist inside layout_no_more_data.
 */
public class SongCheLoadMoreView extends LoadMoreView {
    /**
     * Returns the layout id of custom loadmore layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_no_more_data;
    }

    /**
     * Returns the id of loading view.
     */
    @Override protected int getLoadingViewId() {
        return R.id.ll_loading_view;
    }

    /**
     * Returns the id of load fail view.
     */
    @Override protected int getLoadFailViewId() {
        return R.id.fl_load_fail_view;
    }

    /**
     * Returns the id of load end view.
     */
    @Override @SuppressLint("ResourceType")
    protected int getLoadEndViewId() {
        return R.id.fl_load_more_end;
    }

    /**
     * Returning false keeps the end view shown once loading is complete, so the list ends with a
     * visible no-more-data footer instead of hiding it.
     */
    @Override
    public boolean isLoadEndGone() {
        return false;
    }
}
