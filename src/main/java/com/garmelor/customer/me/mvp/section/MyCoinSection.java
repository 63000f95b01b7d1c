/*
 * Shows the coin list of MyCoinActivity in a pull-to-refresh RecyclerView with a header, and pages
 * by page number through MyCoinPresenter. refresh resets pageIndex to 1 and asks for the first
 * page. The adapter's load-more listener asks for whatever page pageIndex holds next. Each success
 * callback stores the parsed count in totalPage and advances pageIndex. Failures leave pageIndex
 * alone, so the next attempt repeats the same page.
 */
package com.garmelor.customer.me.mvp.section;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.ui.SongCheCircleDetailActivity;
import com.garmelor.customer.me.mvp.adapter.MyCoinAdapter;
import com.garmelor.customer.me.mvp.model.MyCoinBean;
import com.garmelor.customer.me.mvp.presenter.MyCoinPresenter;
import com.garmelor.customer.me.mvp.ui.MyCoinActivity;
import com.garmelor.customer.me.mvp.view.MyCoinView;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;

public class MyCoinSection extends BaseSection<MyCoinPresenter> implements MyCoinView {
    private static final int PAGE_SIZE = 10;
    private MyCoinActivity mSource;
    private SwipeRefreshLayout mSRLMyCoin;
    private RecyclerView mRVMyCoin;
    private MyCoinAdapter mMyCoinAdapter;
    /**
     * Next page number to request; starts at 1 and is set back to 1 by refresh.
     */
    private int pageIndex = 1;
    /**
     * Parsed count from the latest success response, 0 when it is missing or unreadable.
     */
    private int totalPage = 0;

    public MyCoinSection(Object source) {
        super(source);
        mSource = (MyCoinActivity) source;
    }

    @Override
    public MyCoinPresenter onCreatePresenter() {
        return new MyCoinPresenter(this);
    }

    @Override
    protected void initViews() {
        mSRLMyCoin = (SwipeRefreshLayout) findView(R.id.srl_my_coin);
        mRVMyCoin = (RecyclerView) findView(R.id.rv_my_coin);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The divider is added only when none is present, so running initViews again does not
        // stack a second one.
        if (mRVMyCoin.getItemDecorationCount() <= 0) {
            LinearDivider divider = new LinearDivider(getContext(), LinearLayoutManager.VERTICAL, R.color.transparent, 1);
            mRVMyCoin.addItemDecoration(divider);
        }
        mRVMyCoin.setLayoutManager(manager);

        // Starts with no items; header_my_coin is inflated without a parent and becomes the
        // adapter's header, whose buttons initEvents finds through getHeaderLayout.
        mMyCoinAdapter = new MyCoinAdapter(null);
        mMyCoinAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.header_my_coin, null, false));
        mRVMyCoin.setAdapter(mMyCoinAdapter);
    }

    @Override
    protected void initEvents() {
        mSRLMyCoin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mMyCoinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row opens the same detail screen; neither the position nor the item is
                // passed.
                Intent intent = new Intent(getContext(), SongCheCircleDetailActivity.class);
                getContext().startActivity(intent);
            }
        });

        mMyCoinAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses pageIndex as the last success left it, e.g. 2 right after a refresh
                // returned page 1.
                mPresenter.getData(pageIndex, PAGE_SIZE);
            }
        }, mRVMyCoin);

        addDisposable(
                RxView.clicks(mMyCoinAdapter.getHeaderLayout().findViewById(R.id.tv_my_bank_card))
                        .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                        .subscribe(click -> {
                        })
        );

        addDisposable(
                RxView.clicks(mMyCoinAdapter.getHeaderLayout().findViewById(R.id.tv_charge_coin))
                        .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                        .subscribe(click -> {
                        })
        );

        // The first load runs only after all listeners are set.
        refresh();
    }

    /**
     * 刷新
     */
    private void refresh() {
        pageIndex = 1;
        // Shows the spinner itself, because this path also runs on first load, when no pull
        // gesture started it.
        mSRLMyCoin.setRefreshing(true);
        mPresenter.getData(pageIndex, PAGE_SIZE);
    }

    @Override
    public void refreshSuccess(MyCoinBean bean) {
        // The count arrives as a string and is read leniently, as PageUtil.handleAdapter does; null
        // or unreadable text counts as zero.
        Long count = ResolveFieldUtils.getInstance().castLong(bean.count);
        totalPage = count == null ? 0 : count.intValue();
        // Replaces any loaded rows with the first page.
        mMyCoinAdapter.setNewData(bean.data);

        // Page 1 has been answered, so the next load-more asks for page 2.
        pageIndex++;
        mSRLMyCoin.setRefreshing(false);
    }

    @Override
    public void refreshFailed(String message) {
        mSRLMyCoin.setRefreshing(false);
        Toasty.warning(getContext(), message);
    }

    @Override
    public void loadMoreSuccess(MyCoinBean bean) {
        Long count = ResolveFieldUtils.getInstance().castLong(bean.count);
        totalPage = count == null ? 0 : count.intValue();
        // A page that was there to load (it follows a page with more) is appended; otherwise the
        // list is marked ended and this response's items are not added.
        if (PageUtil.hasMorePage(totalPage, PAGE_SIZE, pageIndex - 1)) {
            mMyCoinAdapter.addData(bean.data);
            mMyCoinAdapter.loadMoreComplete();
        } else {
            mMyCoinAdapter.loadMoreEnd(false);
        }

        // Incremented in both branches, so it also moves past a page whose items were not added.
        pageIndex++;
        mSRLMyCoin.setRefreshing(false);
    }

    @Override
    public void loadMoreFailed(String message) {
        // pageIndex is unchanged here, so the next load-more repeats the same page number.
        mMyCoinAdapter.loadMoreFail();
        mSRLMyCoin.setRefreshing(false);
        Toasty.warning(getContext(), message);
    }
}
