/*
 * Drives the bill detail screen for one loan: three tabs select which bills the presenter fetches,
 * and each reply replaces the list. Every load, whether from start-up, a tab switch, a
 * pull-to-refresh or a successful return from payment, requests only the first page for the
 * current tab. When the first tab returns rows, the section totals their amounts and periods,
 * shows the pay bar, and passes both to BillPayActivity; request code 35 ties that launch to the
 * reload in onActivityResult.
 */
package com.garmelor.customer.me.my_order.bill_detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.my_order.bill_pay.BillPayActivity;
import com.garmelor.customer.model.BillBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class BillDetailSection extends BaseSection<BillDetailPresenter> implements BillDetailView {

    private final int TOTAL_COUNTER = 0;

    private final int PAGE_SIZE = 10;

    private TextView tvRepaySum;
    private TextView tvGoPay;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CommonTabLayout mTabLayout;
    private BillDetailAdapter mAdapter;
    /**
     * Read from the launching intent's "loanNo" extra in initViews and sent with every bill
     * request.
     */
    private String mLoanNo = "";
    /**
     * These two are set only when tab 1 returns rows, and are passed to BillPayActivity as the
     * "repaymentAmount" and "periods" extras.
     */
    private String mRepaymentAmount = "";
    private String mPeriods = "";
    private int tabType = 1;// 1-当天待还  2-已还明细  3-全部账单
    private LinearLayout llGoPay;

    public BillDetailSection(Object target) {
        super(target);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unsuccessful payment returns here without reloading the list.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode){
            case 35: // returned from BillPayActivity
                loadFirstPage();
                break;
        }
    }

    @Override
    public BillDetailPresenter onCreatePresenter() {
        return new BillDetailPresenter(this);
    }

    @Override
    protected void initViews() {
        mLoanNo = getIntent().getStringExtra("loanNo");
        mTabLayout = findView(R.id.tab_layout);
        mSwipeRefreshLayout = findView(R.id.swipe_refresh_layout);
        mRecyclerView = findView(R.id.recyclerView);
        llGoPay = findView(R.id.ll_go_pay);
        tvRepaySum = findView(R.id.tv_repay_sum);
        tvGoPay = findView(R.id.tv_go_pay);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
        mPresenter.initTabLayout(mTabLayout);
        mAdapter = mPresenter.initRecyclerView(mRecyclerView);
        // Load more stays off because the section only ever requests a first page, replacing the
        // list each time.
        mAdapter.setEnableLoadMore(false);
        loadFirstPage();
    }

    @Override
    protected void initEvents() {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab positions 0 to 2 become request types 1 to 3, which getPageDataSucc also
                // reads to decide whether to show the pay bar.
                tabType = position+1;
                loadFirstPage();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // debounce lets only the last click of a quick burst through, after a quiet period, so one
        // payment screen opens per burst; it emits off the main thread, hence observeOn before
        // starting the activity.
        addDisposable(RxView.clicks(tvGoPay)
                .debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Reuses the screen's own intent, so its loanNo extra goes along with the
                        // amount and periods.
                        Intent intent = getIntent();
                        intent.setClass(getContext(), BillPayActivity.class);
                        intent.putExtra("repaymentAmount",mRepaymentAmount);
                        intent.putExtra("periods",mPeriods);
                        startActivityForResult(intent, 35);
                    }
                }));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
    }

    private void loadFirstPage() {
        showLoading();
        mPresenter.getPageDatas(mLoanNo,tabType);
    }

    @Override
    public void getPageDataSucc(BillBean loans) {
        hideLoading();
        if (loans.data != null && loans.data.size() > 0) {
            mAdapter.getData().clear();
            mAdapter.setNewData(loans.data);
            mAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);

            // On tab 1, amounts "100.5" and "200" with terms 1 and 2 give a total of "300.5" and
            // periods "1,2".
            if (tabType == 1){
                llGoPay.setVisibility(View.VISIBLE);
                mRepaymentAmount = mPresenter.getRepaymentTotal(loans.data);
                mPeriods = mPresenter.getPeriodsTotal(loans.data);
                tvRepaySum.setText(getContext().getResources().getString(R.string.total_repayment,mRepaymentAmount));
            }else {
                llGoPay.setVisibility(View.GONE);
            }
        }else {
            // No rows: the list is cleared, a fresh empty view is set and the pay bar is hidden.
            mAdapter.setNewData(null);
            View mEmptyView = View.inflate(getContext(), R.layout.layout_empty, null);
            mAdapter.setEmptyView(mEmptyView);
            llGoPay.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getPageDataFail(String error) {
        // A failed load keeps whatever list was already shown.
        hideLoading();
        Toasty.error(getContext(), error);
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
