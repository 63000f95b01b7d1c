/*
 * Shows a two-column staggered feed of articles and short videos for one category, acting as the
 * view side of a presenter. The category number comes from the host fragment's arguments and is
 * sent with every data request. A refresh asks the presenter for the first page with a null paging
 * position. Scrolling to the end asks for the next page, anchored at PageUtil.getLastSeqNum of the
 * items already loaded. Answers come back through the success and failure callbacks, which fill
 * the adapter and stop the refresh spinner. Like, follow and collect taps go to the presenter with
 * the item position, and like and follow failures are handed to the base section with the affected
 * item.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.StaggeredSpaceItemDecoration;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.ArticleAndShortVideoStaggeredAdapter;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.presenter.SongCheCirclePresenter;
import com.garmelor.customer.home.mvp.ui.SearchActivity;
import com.garmelor.customer.home.mvp.ui.SongCheCircleDetailActivity;
import com.garmelor.customer.home.mvp.ui.SongCheCircleFragment;
import com.garmelor.customer.home.mvp.view.SongCheCircleView;
import com.garmelor.customer.util.PageUtil;

@Deprecated
public class SongCheCircleSection extends CategorySection<SongCheCirclePresenter> implements SongCheCircleView {

    /**
     * Number of items requested per call, for the first page and for each later page.
     */
    private static final int PAGE_SIZE = 10;

    private SongCheCircleFragment mSource;

    private ArticleAndShortVideoStaggeredAdapter mArticleAndShortVideoStaggeredAdapter;

    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private String categoryNo;

    public SongCheCircleSection(Object source) {
        super(source);
        // The source must be a SongCheCircleFragment, or this cast throws a ClassCastException.
        mSource = (SongCheCircleFragment) source;
        // With no arguments, categoryNo stays null and every request sends null as the category.
        if (mSource.getArguments() != null) {
            categoryNo = mSource.getArguments().getString("categoryNo");
        }
    }

    @Override
    protected void gotoReportActivity(String publishNo) {

    }

    @Override
    protected void like(String publishNo, boolean isLiked, int position) {
        mPresenter.like(publishNo, isLiked, position);
    }

    @Override
    protected void follow(String publisher, boolean isFocused, int position) {
        mPresenter.follow(publisher, isFocused, position);
    }

    @Override
    protected void collect(String publishNo, boolean isCollected, int position) {
        mPresenter.collect(publishNo, isCollected, position);
    }

    @Override
    protected void notifyItemChanged(BaseQuickAdapter<?, BaseViewHolder> adapter, int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public SongCheCirclePresenter onCreatePresenter() {
        return new SongCheCirclePresenter(this);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = findView(R.id.srl_songche_circle);
        mRecyclerView = findView(R.id.rv_songche_circle);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        StaggeredSpaceItemDecoration staggeredSpaceItemDecoration = new StaggeredSpaceItemDecoration(2,
                DensityUtil.dp2px(getContext(), 5));
        // The 5dp spacing is added only when the list has no decoration yet, so building the views
        // again on the same RecyclerView doesn't stack the gaps.
        if (mRecyclerView.getItemDecorationCount() <= 0) {
            mRecyclerView.addItemDecoration(staggeredSpaceItemDecoration);
        }
        // The list stops passing its scrolls on to a nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The adapter starts with no data, and items arrive through refreshSuccess.
        mArticleAndShortVideoStaggeredAdapter = new ArticleAndShortVideoStaggeredAdapter(null, 0, categoryNo);
        mRecyclerView.setAdapter(mArticleAndShortVideoStaggeredAdapter);
    }

    @Override
    protected void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mArticleAndShortVideoStaggeredAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets the tapped index as fromPosition and that item's
                // publishNo. Position indexes the adapter's current data list.
                Intent intent = new Intent(getContext(), SongCheCircleDetailActivity.class);
                intent.putExtra("fromPosition", position);
                CategoryBean.CategoryModel categoryModel = mArticleAndShortVideoStaggeredAdapter.getData().get(position);
                intent.putExtra("publishNo", categoryModel.publishNo);
                getContext().startActivity(intent);
            }
        });

        setAdapterOnChildClickListener(mArticleAndShortVideoStaggeredAdapter);

        // The adapter calls this when the list reaches its end. The request is anchored at
        // PageUtil.getLastSeqNum of the loaded items, and the answer lands in loadMoreSuccess or
        // loadMoreFailed.
        mArticleAndShortVideoStaggeredAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getData(PageUtil.getLastSeqNum(mArticleAndShortVideoStaggeredAdapter), PAGE_SIZE, categoryNo);
            }
        }, mRecyclerView);

        // throttleFirst keeps the first click and drops any others within the configured window,
        // so a quick double tap opens one search screen. The subscription is handed to
        // addDisposable.
        addDisposable(RxView.clicks(findView(R.id.ll_search)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(avoid -> {
                    startActivity(new Intent(getContext(), SearchActivity.class));
                }));
        // The first load starts only after every listener is attached.
        refresh();
    }

    /**
     * The spinner is shown before the request because only the callbacks below turn it off. A null
     * paging position asks for the first page.
     */
    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.getData(null, PAGE_SIZE, categoryNo);
    }

    @Override
    public void refreshSuccess(CategoryBean bean) {
        // The true flag marks this as a fresh first page, unlike the false passed by
        // loadMoreSuccess.
        PageUtil.handleAdapter(bean, bean.data, mArticleAndShortVideoStaggeredAdapter, true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshFailed(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        Toasty.warning(getContext(), msg);
    }

    @Override
    public void loadMoreSuccess(CategoryBean bean) {
        PageUtil.handleAdapter(bean, bean.data, mArticleAndShortVideoStaggeredAdapter, false);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreFailed(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Tells the adapter the page failed, so its load-more footer shows the failure state
        // instead of loading.
        mArticleAndShortVideoStaggeredAdapter.loadMoreFail();
        Toasty.warning(getContext(), msg);
    }

    @Override
    public void onLikeSuccess(boolean isLiked, int position) {

    }

    @Override
    public void onLikeFailed(boolean isLiked, int position, String msg) {
        // Hands the adapter and the item now at that position to the base handler. The position
        // must still be valid in the data list.
        super.onLikeFailed(mArticleAndShortVideoStaggeredAdapter, mArticleAndShortVideoStaggeredAdapter.getData().get(position), isLiked, position, msg);
    }

    @Override
    public void onFollowSuccess(boolean isFocused, int position) {

    }

    @Override
    public void onFollowFailed(boolean isFocused, int position, String msg) {
        // Same as the like failure: the position must still index the adapter's data when this
        // callback arrives.
        super.onFollowFailed(mArticleAndShortVideoStaggeredAdapter, mArticleAndShortVideoStaggeredAdapter.getData().get(position), isFocused, position, msg);
    }

    @Override
    public void onCollectSuccess(boolean isCollected, int position) {
        Toasty.success(getContext(), "收藏成功！");
    }

    @Override
    public void onCollectFailed(boolean isCollected, int position, String msg) {
        Toasty.error(getContext(), msg);
    }
}
