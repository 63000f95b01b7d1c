/*
 * Sets up a pull-to-refresh coupon list on a RecyclerView backed by CouponCenterAdapter, with
 * load-more paging. Pull-to-refresh and load-more both call refresh, which resets pageIndex to 1
 * and turns load-more off, or advances pageIndex by one. No presenter is created
 * (onCreatePresenter returns null) and refresh sends no request, so the list shows only what the
 * adapter already holds.
 */
package com.garmelor.customer.me.mvp.section;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.me.adapter.CouponCenterAdapter;
import com.garmelor.customer.me.mvp.presenter.CouponCenterPresenter;
import com.garmelor.customer.view.SongCheLoadMoreView;

public class CouponCenterSection extends BaseSection<CouponCenterPresenter> {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CouponCenterAdapter mAdapter;

    private static final int PAGE_SIZE = 10;//每页的条数
    private int pageIndex = 1;
    private int listTotal;//总行数

    public CouponCenterSection(Object host ) {
        super(host);
    }

    @Override
    public CouponCenterPresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
        mAdapter = new CouponCenterAdapter(getContext());
    }


    @Override
    protected void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }
        });

        // Load-more stays off until paging has a first page. refresh(false) turns it off again.
        mAdapter.setEnableLoadMore(false);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The library option that keeps load-more from firing when the first page does not fill
        // the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mAdapter.setLoadMoreView(new SongCheLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refresh(true);
            }
        }, mRecyclerView);


        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        mRecyclerView.setAdapter(mAdapter);

        refresh(false);
    }


    /**
     * For example, pageIndex 2 with isLoadMore true becomes 3; any pull-to-refresh puts it back to
     * 1.
     */
    private void refresh(boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 1;
            mAdapter.setEnableLoadMore(false);
        } else {
            pageIndex++;
        }
    }
}
