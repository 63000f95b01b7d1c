/*
 * Shows a paged news list with pull-to-refresh and load-more. Both gestures go through refresh,
 * which sets pageIndex and asks the presenter for PAGE_SIZE items. The presenter answers through
 * onSuccess or onFailure with the same loadMore flag, so the callback knows whether to replace or
 * append. pageIndex and listTotal are shared between a request and its callback. initEvents relies
 * on the adapter and views that initViews creates, so initViews must run first.
 */
package com.garmelor.customer.home.mvp.section;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.NewsListAdapter;
import com.garmelor.customer.home.mvp.model.NewsBean;
import com.garmelor.customer.home.mvp.presenter.NewsListPresenter;
import com.garmelor.customer.home.mvp.view.NewsView;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.view.SongCheLoadMoreView;

/**
 * <p>描述：新闻列表模块</p>
 */
public class NewsListSection extends BaseSection<NewsListPresenter> implements NewsView {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Items per request, passed both to the presenter and to PageUtil.hasMorePage.
     */
    private static final int PAGE_SIZE = 10;
    private NewsListAdapter mNewsListAdapter;
    /**
     * One-based page number of the latest request. It is reset to 1 on refresh, raised on
     * load-more, and lowered again when a load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Total item count from the last response; 0 when the count could not be read as a Long.
     */
    private int listTotal;

    public NewsListSection(Object source) {
        super(source);
    }


    @Override
    public NewsListPresenter onCreatePresenter() {
        return new NewsListPresenter(this);
    }


    @Override
    protected void initViews() {
        mSwipeRefreshLayout = findView(R.id.swipe_refresh_layout);
        mRecyclerView = findView(R.id.recyclerView);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNewsListAdapter = new NewsListAdapter();
        mNewsListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
    }

    @Override
    protected void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }
        });
        mNewsListAdapter.setEnableLoadMore(false);
        // disableLoadMoreIfNotFullPage below works on the RecyclerView attached by this binding,
        // so binding comes first.
        mNewsListAdapter.bindToRecyclerView(mRecyclerView);
        mNewsListAdapter.setLoadMoreView(new SongCheLoadMoreView());
        mNewsListAdapter.disableLoadMoreIfNotFullPage();
        mNewsListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mNewsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refresh(true);
            }
        },mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the adapter's data, and that item's url opens the
                // detail page; the other two arguments are empty strings.
                PageUtil.toNewsDetailActivity(getContext(), "", mNewsListAdapter.getData().get(position)
                        .url, "");
            }
        });
        mRecyclerView.setAdapter(mNewsListAdapter);
        // setRefreshing does not fire onRefresh, so the spinner is shown by hand and page 1 is
        // fetched explicitly.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh(false);

    }
    /**
     * With loadMore false, loading restarts from page 1 and load-more is switched off while that
     * page loads. With true, the next page is requested: after pages 1 and 2, pageIndex becomes 3.
     * The flag goes to the presenter and comes back in the callback.
     */
    private void refresh(boolean loadMore) {
        if (!loadMore) {
            pageIndex =1;
            mNewsListAdapter.setEnableLoadMore(false);
        } else {
            pageIndex++;
        }
        showLoading();
        mPresenter.getHeadlinesList(pageIndex,PAGE_SIZE, loadMore);
    }
    @Override
    public void onSuccess(NewsBean response,boolean loadMore) {
        // When castLong yields null, listTotal is 0 and the empty-view branch is taken, even if
        // data came back.
        Long count = ResolveFieldUtils.getInstance().castLong(response.count);
        listTotal = count == null ? 0 : count.intValue();
        hideLoading();
        if (listTotal <= 0) {
            mNewsListAdapter.setNewData(null);
            mNewsListAdapter.setEmptyView(View.inflate(getContext(),R.layout.layout_empty,null));
        } else {
            // A refresh replaces the data. A load-more appends and then decides whether more pages
            // remain.
            if (!loadMore) {
                mNewsListAdapter.setNewData(response.data);
            } else {
                mNewsListAdapter.addData(response.data);
                // hasMorePage gets the total, the page size and the current page. If it reports
                // more, the footer goes back to idle. Otherwise loadMoreEnd is called with false,
                // since loadMore is true in this branch.
                if (PageUtil.hasMorePage(listTotal,PAGE_SIZE,pageIndex)) {
                    mNewsListAdapter.loadMoreComplete();
                } else {
                    mNewsListAdapter.loadMoreEnd(!loadMore);
                }
               }
        }
        // Stops the pull spinner after both refresh and load-more responses.
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onFailure(String msg,boolean loadMore) {
        hideLoading();
        Toasty.normal(getContext(),msg);
        // Undoing the increment makes the retry ask for the same page: a failed page 3 leaves
        // pageIndex at 2, and the next load-more asks for 3 again.
        if (loadMore) {
            pageIndex--;
            mNewsListAdapter.loadMoreFail();
            mNewsListAdapter.setEnableLoadMore(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
