/*
 * Shows the user's coupons in two tabs, available and historical, as a paged list with
 * pull-to-refresh and load-more. Selecting a tab sets mCouponType, shows or hides the host's
 * right-hand action, and reloads from page 1. refresh updates pageIndex and asks the presenter for
 * that page of the current type. The presenter answers through onSuccess or onFailure, and the
 * isLoadMore flag decides whether the list is replaced or appended. pageIndex and listTotal are
 * the paging state shared by these calls.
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
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.model.TabEntity;
import com.garmelor.customer.me.adapter.CouponAdapter;
import com.garmelor.customer.me.mvp.presenter.CouponPresenter;
import com.garmelor.customer.me.mvp.view.CouponActivity;
import com.garmelor.customer.me.mvp.view.CouponView;
import com.garmelor.customer.model.CouponBean;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.view.SongCheLoadMoreView;

import java.util.ArrayList;

public class CouponSection extends BaseSection<CouponPresenter> implements CouponView {
    private CommonTabLayout mTabCoupon;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CouponAdapter mAdapter;
    private CouponActivity mSource;

    private static final int PAGE_SIZE = 10;//每页的条数
    private int pageIndex = 1;
    private int listTotal;//总行数

    /**
     * Also sent with every request. It changes only in the tab listener, so pull-to-refresh and
     * load-more keep the current tab's type.
     */
    private String mCouponType="1";//优惠券类型，1=待使用优惠券，2=历史优惠券
    /**
     * Field initializers run after super(host), so getContext() must already work once the base
     * constructor returns. The array order must match the tab positions in the listener: 0 is type
     * "1", 1 is type "2".
     */
    private String[] mTitles = {getContext().getString(R.string.available_coupons),
                                getContext().getString(R.string.historical_coupon)};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public CouponSection(Object host ) {
        super(host);
        mSource=(CouponActivity)host;
    }

    @Override
    public CouponPresenter onCreatePresenter() {
        return new CouponPresenter(this);
    }

    @Override
    protected void initViews() {
        mTabCoupon=(CommonTabLayout)findView(R.id.tab_coupon);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
        mAdapter = new CouponAdapter(getContext());
    }


    @Override
    protected void initEvents() {

        // Icon resources are 0, so tabs show text only.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabCoupon.setTabData(mTabEntities);
        mTabCoupon.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the history tab shows the host's right-hand action with its text. Any other
                // position keeps the previous type.
                switch (position){
                    case 0:
                        mSource.hideRightLayout();
                        mCouponType="1";
                        break;
                    case 1:
                        mSource.showRightLayout();
                        mSource.setRightText(mSource.getString(R.string.to_get_coupon),false,false,0,0);
                        mCouponType="2";
                        break;
                    default:
                        break;
                }
                // Every tab switch restarts from page 1 of the newly selected type.
                refresh(false,mCouponType);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false,mCouponType);
            }
        });

        // Load-more starts disabled. After this, only onFailure turns it back on explicitly.
        mAdapter.setEnableLoadMore(false);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new SongCheLoadMoreView());
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refresh(true,mCouponType);
            }
        }, mRecyclerView);


        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        mRecyclerView.setAdapter(mAdapter);
        refresh(false,mCouponType);
    }

    /**
     * For a load-more with pageIndex at 2, the request asks for page 3 of 10 items. A
     * pull-to-refresh or tab switch always asks for page 1.
     */
    private void refresh(boolean isLoadMore,String type) {
        if (!isLoadMore) {
            pageIndex = 1;
            mAdapter.setEnableLoadMore(false);
        } else {
            pageIndex++;
        }
        mPresenter.getCouponList(pageIndex, PAGE_SIZE, type, isLoadMore);
    }

    @Override
    public void onSuccess(CouponBean list, boolean isLoadMore) {
        // count is parsed through ResolveFieldUtils; an unparseable or missing value becomes 0.
        // The empty view is set only when the total is 0 or less.
        Long count = ResolveFieldUtils.getInstance().castLong(list.count);
        listTotal = count == null ? 0 : count.intValue();
        if (listTotal <= 0) {
            mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty, null));
        }
        // A first page replaces the list. A later page is appended, and PageUtil.hasMorePage,
        // given the total, page size and current page, decides between allowing another load and
        // showing the end footer.
        if (!isLoadMore) {
            mAdapter.setNewData(list.data);
        } else {
            mAdapter.addData(list.data);
            if (PageUtil.hasMorePage(listTotal, PAGE_SIZE, pageIndex)) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd(false);
            }
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(String errorMsg, boolean isLoadMore) {
        Toasty.normal(getContext(), errorMsg);
        // A failed load-more rolls pageIndex back. For example, page 3 fails, so pageIndex returns
        // to 2 and the next load asks for page 3 again. A failed refresh keeps page 1 and shows
        // only the toast.
        if (isLoadMore) {
            pageIndex--;
            mAdapter.loadMoreFail();
            mAdapter.setEnableLoadMore(true);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
