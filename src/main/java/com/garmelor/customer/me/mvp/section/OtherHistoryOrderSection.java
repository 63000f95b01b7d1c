/*
 * Shows the paged list of other history orders in a pull-to-refresh RecyclerView and lets the user
 * open an order or cancel it. Pull-to-refresh and the adapter's load-more both go through refresh,
 * which sets the page number and asks the presenter for that page. The presenter answers through
 * onSuccess or onFailure with the same loadMore flag, so the section knows whether to replace the
 * rows or append to them. pageIndex and listTotal are the state these calls share, and a
 * successful cancel reloads the list from page 1.
 */
package com.garmelor.customer.me.mvp.section;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.adapter.OtherHistoryOrderAdapter;
import com.garmelor.customer.me.mvp.presenter.OtherHistoryOrderPresenter;
import com.garmelor.customer.me.mvp.ui.OtherOrderDetailActivity;
import com.garmelor.customer.me.mvp.view.OtherHistoryOrderView;
import com.garmelor.customer.model.HistoryOrderBean;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.view.SongCheLoadMoreView;

public class OtherHistoryOrderSection extends BaseSection<OtherHistoryOrderPresenter> implements OtherHistoryOrderView {
    /**
     * Rows per request; it is also used with listTotal and pageIndex to decide whether another
     * page exists.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Total count from the last successful response; zero or less shows the empty view.
     */
    private int listTotal;

    private RecyclerView mRecyclerView;
    private OtherHistoryOrderAdapter mHistoryOrderAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The 1-based page last requested. It is reset to 1 on refresh and incremented before a
     * load-more; if that load-more fails it is decremented again, so a retry asks for the same
     * page.
     */
    private int pageIndex = 1;

    public OtherHistoryOrderSection(Object object) {
        super(object);
    }

    @Override
    public OtherHistoryOrderPresenter onCreatePresenter() {
        return new OtherHistoryOrderPresenter(this);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = findView(R.id.swipe_refresh_layout);
        mRecyclerView = findView(R.id.recyclerView);

        mSwipeRefreshLayout = findView(R.id.swipe_refresh_layout);
        mRecyclerView = findView(R.id.recyclerView);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mHistoryOrderAdapter = new OtherHistoryOrderAdapter(getContext());
        mHistoryOrderAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
    }

    @Override
    protected void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }
        });
        // Load-more stays off while the first page loads.
        mHistoryOrderAdapter.setEnableLoadMore(false);
        // The adapter is bound to the RecyclerView before setEmptyView with a layout id and before
        // disableLoadMoreIfNotFullPage, because in this adapter library both of these work through
        // the bound RecyclerView.
        mHistoryOrderAdapter.bindToRecyclerView(mRecyclerView);
        mHistoryOrderAdapter.setLoadMoreView(new SongCheLoadMoreView());
        mHistoryOrderAdapter.setEmptyView(R.layout.layout_empty);
        mHistoryOrderAdapter.disableLoadMoreIfNotFullPage();
        mHistoryOrderAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mHistoryOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refresh(true);
            }
        }, mRecyclerView);
        mHistoryOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Starts from the intent returned by getIntent(), points it at the detail screen
                // and adds the tapped row's loanNo.
                Intent intent = getIntent();
                intent.setClass(getContext(), OtherOrderDetailActivity.class);
                intent.putExtra("loanNo", mHistoryOrderAdapter.getItem(position).loanNo);
                startActivity(intent);
            }
        });
        mHistoryOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_order_cancel:
                        // Only the cancel button reacts; the result comes back through
                        // onCancelSuccess or onCancelFailure.
                        showLoading();
                        mPresenter.cancelOrder(mHistoryOrderAdapter.getItem(position).loanNo);
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mHistoryOrderAdapter);

        // setRefreshing(true) shows the spinner without firing onRefresh, so the first load is
        // started by hand on the next line.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh(false);
    }

    /**
     * A fresh load resets to page 1 and disables load-more; a load-more moves to the next page.
     * The flag is then passed to the presenter so the reply can be matched to the request.
     * Example: with pages 1 and 2 shown, a load-more requests page 3, and a later pull-to-refresh
     * requests page 1 again.
     */
    private void refresh(boolean loadMore) {
        if (!loadMore) {
            pageIndex = 1;
            mHistoryOrderAdapter.setEnableLoadMore(false);
        } else {
            pageIndex++;
        }
        showLoading();
        mPresenter.getOtherHistoryOrderList(pageIndex, PAGE_SIZE, loadMore);
    }

    @Override
    public void onSuccess(HistoryOrderBean data, boolean loadMore) {
        // The count arrives as a string and is read leniently, as PageUtil.handleAdapter does; null
        // or unreadable text counts as zero.
        Long count = ResolveFieldUtils.getInstance().castLong(data.count);
        listTotal = count == null ? 0 : count.intValue();
        hideLoading();
        // A zero or unreadable count clears the list and shows a newly inflated empty layout,
        // whatever rows the response holds.
        if (listTotal <= 0) {
            mHistoryOrderAdapter.setNewData(null);
            mHistoryOrderAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty, null));
        } else {
            if (!loadMore) {
                // A fresh first page replaces the current rows.
                mHistoryOrderAdapter.setNewData(data.data);
            } else {
                // The fetched page is appended; the footer waits for the next page while PageUtil
                // reports another one for this total, size and index, and switches to its end
                // state otherwise.
                mHistoryOrderAdapter.addData(data.data);
                if (PageUtil.hasMorePage(listTotal, PAGE_SIZE, pageIndex)) {
                    mHistoryOrderAdapter.loadMoreComplete();
                } else {
                    mHistoryOrderAdapter.loadMoreEnd(!loadMore);
                }
            }
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(String msg, boolean loadMore) {
        hideLoading();
        Toasty.error(getContext(), msg);
        if (loadMore) {
            pageIndex--;
            mHistoryOrderAdapter.loadMoreFail();
            mHistoryOrderAdapter.setEnableLoadMore(true);
        } else mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCancelSuccess(BaseBean data) {
        // Posts an RxEvent tagged "33" on the shared RxBus, then reloads the list from page 1.
        hideLoading();
        Toasty.success(getContext(), data.message);
        RxBus.get().post(new RxEvent("33"));
        refresh(false);
    }

    @Override
    public void onCancelFailure(String msg) {
        hideLoading();
        Toasty.error(getContext(), msg);
    }
}
