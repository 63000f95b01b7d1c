/*
 * Abstract base for paged list sections built on CategorySection, with shared handlers for refresh
 * and load-more results that carry CategoryBean lists. Subclasses pass in their own adapter and
 * SwipeRefreshLayout. A refresh replaces the data and records the count. Load more appends the new
 * items and then marks the adapter either ready for more or at its end. Both failure paths stop
 * the refresh spinner and show a warning toast.
 */
package com.garmelor.customer.me.mvp.section;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.section.CategorySection;
import com.garmelor.customer.util.ResolveFieldUtils;

public abstract class BasePersonalSection<P extends IController.IPresenter> extends CategorySection<P> {
    /**
     * Page size meant for subclasses' requests. It is not read in this class.
     */
    protected static final int PAGE_SIZE = 10;
    /**
     * Holds the raw count, not a number of pages. For example, a count of "35" stores 35, not 4.
     */
    int totalPage = 0;


    BasePersonalSection(Object source) {
        super(source);

    }

    void onRefreshSuccess(CategoryBean data, BaseQuickAdapter<CategoryBean.CategoryModel, BaseViewHolder> adapter, SwipeRefreshLayout swipeLayout) {
        // The count arrives as a string and is read leniently, as PageUtil.handleAdapter does; null
        // or unreadable text counts as zero. The value is
        // stored as totalPage.
        Long count = ResolveFieldUtils.getInstance().castLong(data.count);
        totalPage = count == null ? 0 : count.intValue();
        // The list is replaced before the spinner stops, so the refreshed data is already in place
        // when the indicator disappears.
        adapter.setNewData(data.data);
        swipeLayout.setRefreshing(false);
    }


    void onRefreshFailed(String msg, SwipeRefreshLayout swipeLayout) {
        swipeLayout.setRefreshing(false);
        Toasty.warning(getContext(), msg);
    }

    void onLoadMoreSuccess(CategoryBean data, BaseQuickAdapter<CategoryBean.CategoryModel, BaseViewHolder> adapter, SwipeRefreshLayout swipeLayout ) {
        // New items are appended before the end-of-list decision, so a last page is still shown.
        adapter.addData(data.data);

        // Loading continues only when the count is positive and this page brought items. For
        // example, 10 new items with a count of "35" leads to loadMoreComplete, while 0 items
        // leads to loadMoreEnd.
        if (ResolveFieldUtils.getInstance().castLong(data.count) > 0 && data.data.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }

        swipeLayout.setRefreshing(false);

    }

    void onLoadMoreFailed(String msg, BaseQuickAdapter<CategoryBean.CategoryModel, BaseViewHolder> adapter, SwipeRefreshLayout swipeLayout) {
        // The load-more footer is marked as failed, and the list keeps the items it already had.
        adapter.loadMoreFail();
        swipeLayout.setRefreshing(false);
        Toasty.warning(getContext(), msg);
    }
}
