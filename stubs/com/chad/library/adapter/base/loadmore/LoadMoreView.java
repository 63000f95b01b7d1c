// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.9.x API), which no registry
// serves for the support library. Written from the app's callers: only the members they use.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The load-more row at the end of a list: its layout holds a loading view, a failure view (a tap
 * on the row then loads again) and an end view; the row shows the one that fits its status.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** Makes the row's view; inflates {@link #getLayoutId()}. */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the view of the current status. Loading shows from the default status on. */
    public void convert(BaseViewHolder holder) {
        // Shows loading in the default status too; the library hides all three views then.
        holder.setGone(getLoadingViewId(), loadMoreStatus == STATUS_DEFAULT || loadMoreStatus == STATUS_LOADING);
        holder.setGone(getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        holder.setGone(getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    /** Whether the row goes away once the list has ended, instead of showing the end view. */
    public boolean isLoadEndGone() {
        // Always true here, so the end view never shows; the library returns loadMoreEnd's gone
        // flag.
        return true;
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
