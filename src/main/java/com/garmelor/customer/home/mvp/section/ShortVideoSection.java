/*
 * Shows a two-column staggered feed of short videos for one category and pages through it with the
 * presenter. The category number comes from the hosting fragment's arguments and goes with every
 * request. A refresh asks for the first page with no sequence number, and load-more asks for the
 * page after the last item's sequence number, both with a page size of 10. Presenter callbacks
 * merge the results into the adapter, either replacing or appending them, and stop the refresh
 * spinner. Like, follow and collect actions are forwarded to the presenter with the item position,
 * and on failure the affected item is passed up to the parent class.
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
import com.garmelor.customer.home.mvp.presenter.ShortVideoPresenter;
import com.garmelor.customer.home.mvp.ui.SearchActivity;
import com.garmelor.customer.home.mvp.ui.ShortVideoFragment;
import com.garmelor.customer.home.mvp.ui.ShortVideoPlayerActivity;
import com.garmelor.customer.home.mvp.view.ShortVideoView;
import com.garmelor.customer.util.PageUtil;

@Deprecated
public class ShortVideoSection extends CategorySection<ShortVideoPresenter> implements ShortVideoView {

    private static final int PAGE_SIZE = 10;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ArticleAndShortVideoStaggeredAdapter mArticleAndShortVideoStaggeredAdapter;

    private ShortVideoFragment mSource;
    /**
     * Null when the fragment has no arguments; it is still passed to the adapter and to every data
     * request.
     */
    private String categoryNo;

    public ShortVideoSection(Object source) {
        super(source);
        mSource = (ShortVideoFragment) source;
        if (mSource.getArguments() != null) {
            categoryNo = mSource.getArguments().getString("categoryNo");
        }
    }

    @Override
    protected void like(String publishNo, boolean isLiked, int position) {
        mPresenter.like(publishNo, isLiked, position);
    }

    @Override
    protected void follow(String accountNo, boolean isFollowed, int position) {
        mPresenter.follow(accountNo, isFollowed, position);
    }

    @Override
    protected void collect(String publishNo, boolean isCollected, int position) {
        mPresenter.collect(publishNo, isCollected, position);
    }

    @Override
    protected void notifyItemChanged(BaseQuickAdapter<?, BaseViewHolder> adapter, int position) {
        // A null adapter is simply ignored.
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public ShortVideoPresenter onCreatePresenter() {
        return new ShortVideoPresenter(this);
    }

    @Override
    protected void initViews() {

        mSwipeRefreshLayout = findView(R.id.srl_short_video);
        mRecyclerView = findView(R.id.rv_short_video);

        // 瀑布流
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        StaggeredSpaceItemDecoration spaceItemDecoration = new StaggeredSpaceItemDecoration(2, DensityUtil.dp2px(getContext(), 5));
        // The spacing decoration is added only when none exists, so spacing does not stack if the
        // views are initialised again on the same RecyclerView.
        if (mRecyclerView.getItemDecorationCount() <= 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no data; the first refresh fills it.
        mArticleAndShortVideoStaggeredAdapter = new ArticleAndShortVideoStaggeredAdapter(null, 0, categoryNo);
        mArticleAndShortVideoStaggeredAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The player receives both the tapped position and that item's publish number.
                Intent intent = new Intent(getContext(), ShortVideoPlayerActivity.class);
                intent.putExtra("fromPosition", position);
                intent.putExtra("publishNo", mArticleAndShortVideoStaggeredAdapter.getData().get(position).publishNo);
                startActivity(intent);
            }
        });
        setAdapterOnChildClickListener(mArticleAndShortVideoStaggeredAdapter);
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
        mArticleAndShortVideoStaggeredAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging continues from the sequence number of the adapter's last item.
                mPresenter.getData(PageUtil.getLastSeqNum(mArticleAndShortVideoStaggeredAdapter), PAGE_SIZE, categoryNo);
            }
        }, mRecyclerView);

        // 搜索点击
        addDisposable(RxView.clicks(findView(R.id.ll_search))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(ignored -> {
                    startActivity(new Intent(getContext(), SearchActivity.class));
                }));

        // The first page loads as soon as the listeners are in place.
        refresh();
    }

    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        // A null sequence number asks for the first page.
        mPresenter.getData(null, PAGE_SIZE, categoryNo);
    }

    @Override
    public void refreshSuccess(CategoryBean categoryBean) {
        // Passing true tells handleAdapter this is a refresh; loadMoreSuccess passes false to
        // append instead.
        PageUtil.handleAdapter(categoryBean, categoryBean.data, mArticleAndShortVideoStaggeredAdapter, true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshFailed(String message) {
        mSwipeRefreshLayout.setRefreshing(false);
        Toasty.warning(getContext(), message);
    }

    @Override
    public void loadMoreSuccess(CategoryBean categoryBean) {
        PageUtil.handleAdapter(categoryBean, categoryBean.data, mArticleAndShortVideoStaggeredAdapter, false);
        // Also clears the spinner, in case a pull-to-refresh started while the load-more was
        // running.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreFailed(String message) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Puts the adapter's load-more footer into its failed state, so paging can be tried again.
        mArticleAndShortVideoStaggeredAdapter.loadMoreFail();
        Toasty.warning(getContext(), message);
    }

    @Override
    public void onLikeSuccess(boolean isLiked, int position) {
    }

    @Override
    public void onLikeFailed(boolean isLiked, int position, String message) {
        // The item at this position is looked up here so the parent-class handler gets the data
        // object along with the adapter.
        super.onLikeFailed(mArticleAndShortVideoStaggeredAdapter, mArticleAndShortVideoStaggeredAdapter.getData().get(position), isLiked, position, message);
    }

    @Override
    public void onFollowSuccess(boolean isFollowed, int position) {
    }

    @Override
    public void onFollowFailed(boolean isFollowed, int position, String message) {
        // Follows the same pattern as the like failure, passing the adapter and the affected item
        // upward.
        super.onFollowFailed(mArticleAndShortVideoStaggeredAdapter, mArticleAndShortVideoStaggeredAdapter.getData().get(position), isFollowed, position, message);
    }

    @Override
    protected void gotoReportActivity(String publishNo) {
    }
}
