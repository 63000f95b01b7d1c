/*
 * Shows a paged list of orders of one type, read from the intent extra orderType, with
 * pull-to-refresh and load-more. refresh resets or advances pageIndex and asks
 * HistoryOrderPresenter for a page of PAGE_SIZE rows. The presenter answers through onSuccess or
 * onFailure, which replace or append the adapter data and settle the refresh and load-more
 * indicators. Tapping a row opens the order detail by loanNo. The cancel button goes through the
 * presenter to onCancelSuccess, which posts an RxBus event and reloads from page one.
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
import com.garmelor.customer.me.mvp.adapter.HistoryOrderAdapter;
import com.garmelor.customer.me.mvp.presenter.HistoryOrderPresenter;
import com.garmelor.customer.me.mvp.view.HistoryOrderView;
import com.garmelor.customer.me.my_order.order_detail.MyOrderDetailActivity;
import com.garmelor.customer.model.HistoryOrderBean;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.view.SongCheLoadMoreView;

public class HistoryOrderSection extends BaseSection<HistoryOrderPresenter> implements HistoryOrderView {
    private static final int PAGE_SIZE = 10;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private HistoryOrderAdapter mHistoryOrderAdapter;

    /**
     * 1-based number of the last requested page; refresh sets it, and onFailure rolls it back
     * after a failed load-more.
     */
    private int pageIndex = 1;
    /**
     * Total row count reported in the last successful response, used to decide whether more pages
     * remain.
     */
    private int listTotal;
    private String mOrderType;

    public HistoryOrderSection(Object source) {
        super(source);
    }

    @Override
    public HistoryOrderPresenter onCreatePresenter() {
        return new HistoryOrderPresenter(this);
    }

    @Override
    protected void initViews() {
        mOrderType = getIntent().getStringExtra("orderType");

        mSwipeRefreshLayout = findView(R.id.swipe_refresh_layout);
        mRecyclerView = findView(R.id.recyclerView);

        mSwipeRefreshLayout = findView(R.id.swipe_refresh_layout);
        mRecyclerView = findView(R.id.recyclerView);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mHistoryOrderAdapter = new HistoryOrderAdapter(getContext(), mOrderType);
        mHistoryOrderAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
    }

    @Override
    protected void initEvents() {
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }
        });
        // Load-more stays off while the first page is fetched, and refresh(false) turns it off
        // again on every reload.
        mHistoryOrderAdapter.setEnableLoadMore(false);
        mHistoryOrderAdapter.bindToRecyclerView(mRecyclerView);
        mHistoryOrderAdapter.setLoadMoreView(new SongCheLoadMoreView());
        mHistoryOrderAdapter.disableLoadMoreIfNotFullPage();
        mHistoryOrderAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mHistoryOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refresh(true);
            }
        }, mRecyclerView);

        //item点击事件
        mHistoryOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The section's current intent is redirected rather than a new one built, so
                // extras it already carries, such as orderType, reach MyOrderDetailActivity along
                // with loanNo.
                Intent intent = getIntent();
                intent.setClass(getContext(), MyOrderDetailActivity.class);
                intent.putExtra("loanNo", mHistoryOrderAdapter.getItem(position).loanNo);
                startActivity(intent);
            }
        });

        //item child点击事件
        mHistoryOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_order_cancel://点击取消
                        showLoading();
                        // The loading indicator stays up until the presenter reports back through
                        // onCancelSuccess or onCancelFailure, which both hide it.
                        mPresenter.cancelOrder(mHistoryOrderAdapter.getItem(position).loanNo);
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(mHistoryOrderAdapter);

        // Shows the spinner and loads page one as soon as the listeners are in place, so the list
        // fills without a pull gesture.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh(false);
    }


    /**
     * For example, with pageIndex at 2 a load-more asks for page 3, while a pull-to-refresh always
     * asks for page 1 whatever pageIndex was.
     */
    private void refresh(boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 1;
            mHistoryOrderAdapter.setEnableLoadMore(false);
        } else {
            pageIndex++;
        }
        showLoading();
        mPresenter.getHistoryOrderList(pageIndex, PAGE_SIZE, mOrderType, isLoadMore);
    }


    @Override
    public void onSuccess(HistoryOrderBean bean, boolean isLoadMore) {
        // The count arrives as a string and is read leniently, as PageUtil.handleAdapter does; null
        // or unreadable text counts as zero.
        Long count = ResolveFieldUtils.getInstance().castLong(bean.count);
        listTotal = count == null ? 0 : count.intValue();
        hideLoading();
        // A total of zero or less clears the current list and shows the empty layout.
        if (listTotal <= 0) {
            mHistoryOrderAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty, null));
            mHistoryOrderAdapter.setNewData(null);
        } else {
            if (!isLoadMore) {
                mHistoryOrderAdapter.setNewData(bean.data);
            } else {
                // For load-more the page is appended; the list goes on while PageUtil reports more
                // pages after pageIndex and is marked ended otherwise.
                mHistoryOrderAdapter.addData(bean.data);
                if (PageUtil.hasMorePage(listTotal, PAGE_SIZE, pageIndex)) {
                    mHistoryOrderAdapter.loadMoreComplete();
                } else {
                    // isLoadMore is always true in this branch, so loadMoreEnd receives false.
                    mHistoryOrderAdapter.loadMoreEnd(!isLoadMore);
                }
            }
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onFailure(String message, boolean isLoadMore) {
        hideLoading();
        Toasty.error(getContext(), message);
        if (isLoadMore) {
            // Stepping back undoes the increment made in refresh, so a retry asks for the same
            // page: a request for page 3 fails, pageIndex returns to 2, and the next load-more
            // requests page 3 again.
            pageIndex--;
            mHistoryOrderAdapter.loadMoreFail();
            mHistoryOrderAdapter.setEnableLoadMore(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onCancelSuccess(BaseBean bean) {
        hideLoading();
        Toasty.success(getContext(), bean.message);
        // Other subscribers are notified through RxBus with an event tagged "33" before this list
        // reloads from page one.
        RxBus.get().post(new RxEvent("33"));
        refresh(false);
    }

    @Override
    public void onCancelFailure(String message) {
        hideLoading();
        Toasty.error(getContext(), message);
    }

}
