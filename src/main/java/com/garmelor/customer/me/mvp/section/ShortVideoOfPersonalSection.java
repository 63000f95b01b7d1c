/*
 * Shows a user's short videos in a two-column staggered grid, with pull-to-refresh, paging, and
 * like, follow, collect, delete and report actions, as the view side of
 * ShortVideoOfPersonalPresenter. The constructor reads the query parameters. initViews builds the
 * list and adapter. initEvents wires the listeners and starts the first refresh, so it depends on
 * the views initViews created. Every fetch goes through presenter.getData, and its results come
 * back through the refresh and load-more callbacks, which hand the shared adapter and refresh
 * layout to BasePersonalSection. RxBus events received in updateItem, and the delete event posted
 * here, carry item changes between screens.
 */
package com.garmelor.customer.me.mvp.section;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.ui.NoAlphaItemAnimator;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.StaggeredSpaceItemDecoration;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.ArticleAndShortVideoStaggeredAdapter;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.ui.ReportActivity;
import com.garmelor.customer.home.mvp.ui.SearchActivity;
import com.garmelor.customer.home.mvp.ui.ShortVideoPlayerActivity;
import com.garmelor.customer.me.mvp.presenter.ShortVideoOfPersonalPresenter;
import com.garmelor.customer.me.mvp.ui.ShortVideoOfPersonalFragment;
import com.garmelor.customer.me.mvp.view.ShortVideoOfPersonalView;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.view.CommonBottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoOfPersonalSection extends BasePersonalSection<ShortVideoOfPersonalPresenter> implements ShortVideoOfPersonalView {

    private ShortVideoOfPersonalFragment mSource;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ArticleAndShortVideoStaggeredAdapter mArticleAndShortVideoStaggeredAdapter;
    /**
     * Read from the fragment arguments. It decides whether the search bar shows, is passed to the
     * adapter, and goes into every getData query.
     */
    private int fromType;
    private String categoryNo;
    private String keyword;
    private XPopup mXPopup;
    private String userNum;

    /**
     * The cast assumes the source is always a ShortVideoOfPersonalFragment. When the fragment has
     * no arguments, every query field keeps its default (0 or null), userNum included.
     */
    public ShortVideoOfPersonalSection(Object source) {
        super(source);
        mSource = (ShortVideoOfPersonalFragment) source;
        if (mSource.getArguments() != null) {
            fromType = mSource.getArguments().getInt("fromType");
            categoryNo = mSource.getArguments().getString("categoryNo");
            keyword = mSource.getArguments().getString("keyword");//搜索关键字
            // userNum comes from the hosting intent's "user_code" extra, not from the fragment
            // arguments.
            userNum = getIntent().getStringExtra("user_code");
        }
    }

    @Subscribe
    public void updateItem(RxEvent<RxCategoryModel> event) {//更新列表数据（取消点赞等）
        // Events whose payload is not an RxCategoryModel are ignored. The code string then picks
        // the handling: "delete" removes the item, "refresh" and "refresh_video" reload page 1,
        // "follow" updates follow state, and any other code goes to the generic item update.
        if (!(event.getData() instanceof RxCategoryModel)) return;
        if (event.getCode().equals("delete")) {
            mPresenter.deleteOnUI(event,mArticleAndShortVideoStaggeredAdapter);
        } else if (event.getCode().equals("refresh") || event.getCode().equals("refresh_video")) {
            refresh();
        } else if (event.getCode().equals("follow")) {
            mPresenter.updateItemOfFollow(event,mArticleAndShortVideoStaggeredAdapter);
        } else {
            mPresenter.updateItemExcludeFollow(event,mArticleAndShortVideoStaggeredAdapter);
        }
    }

    @Override
    protected void like(String publishNo, boolean type, int position) {
        mPresenter.like(publishNo, type, position);
    }

    @Override
    protected void follow(String userNum, boolean isFollow, int position) {
        mPresenter.follow(userNum, isFollow, position);
    }

    @Override
    protected void collect(String publishNo, boolean collect, int position) {
        mPresenter.collect(publishNo, collect, position);
    }

    @Override
    protected void delete(String publishNo, int position) {
        // The popup has a single item, "确定". The confirm branch tests index == 1, so the
        // popup's indexing decides whether the delete ever runs.
        List<String> strings =
                new ArrayList<>();
        strings.add("确定");
        // A new popup is built on every delete request. showLoading and presenter.delete run only
        // from the confirm callback, and the loading indicator is hidden again in onDeleteSuccess
        // or onDeleteFailed.
        CommonBottomPopupView commonBottomPopupView = new CommonBottomPopupView(mSource.getNotnullActivity());
        commonBottomPopupView.setTitle("亲，您确定不让您的作品多保留会？");
        commonBottomPopupView.setItems(strings);
        commonBottomPopupView.enableGesture(false);
        commonBottomPopupView.setNeedDismissIfItemClicked(true);
        commonBottomPopupView.setOnChickListener(new CommonBottomPopupView.OnChickListener() {
            @Override
            public void onClick(int index, String text) {
                if (index == 1) {
                    showLoading();
                    mPresenter.delete(publishNo, position);
                }
            }
        });
        mXPopup = XPopup.get(mSource.getNotnullActivity()).asCustom(commonBottomPopupView);
        if (mXPopup != null) mXPopup.show();
    }

    @Override
    protected void notifyItemChanged(BaseQuickAdapter<?, BaseViewHolder> adapter, int position) {
        // Null-guarded, so a callback that arrives with no adapter does nothing.
        if (adapter != null)
            adapter.notifyItemChanged(position);
    }

    @Override
    protected void gotoReportActivity(String publishNo) {
        Intent intent = new Intent(mSource.getNotnullActivity(), ReportActivity.class);
        intent.putExtra("publishNo", publishNo);
        startActivity(intent);
    }

    @Override
    public ShortVideoOfPersonalPresenter onCreatePresenter() {
        return new ShortVideoOfPersonalPresenter(this);
    }

    @Override
    protected void initViews() {
        // The search bar shows only for fromType 0 with no keyword. For example, a search-results
        // list (keyword "cat") keeps it hidden.
        if (fromType == 0 && TextUtils.isEmpty(keyword)) {
            findView(R.id.layout_search).setVisibility(View.VISIBLE);
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.srl_short_video);
        mRecyclerView = (RecyclerView) findView(R.id.rv_short_video);
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        StaggeredSpaceItemDecoration decoration = new StaggeredSpaceItemDecoration(2,
                DensityUtil.dp2px(getContext(), 5.0F));
        // Adds the spacing decoration only when none is present, so running initViews again does
        // not stack the gaps.
        if (mRecyclerView.getItemDecorationCount() <= 0) {//未添加间隔线
            mRecyclerView.addItemDecoration(decoration);
        }
        mRecyclerView.setItemAnimator(new NoAlphaItemAnimator());//动画
        mRecyclerView.setNestedScrollingEnabled(false);//禁用滑动事件
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        //创建并设置Adapter
        mArticleAndShortVideoStaggeredAdapter =
                new ArticleAndShortVideoStaggeredAdapter(null, fromType, categoryNo);
        // The player gets both the grid position and the publishNo of the tapped item.
        mArticleAndShortVideoStaggeredAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), ShortVideoPlayerActivity.class);
            intent.putExtra("fromPosition", position);
            intent.putExtra("publishNo",
                    mArticleAndShortVideoStaggeredAdapter.getData().get(position).publishNo);
            startActivity(intent);
        });
        mArticleAndShortVideoStaggeredAdapter.bindToRecyclerView(mRecyclerView);
        // The layout-id overload of setEmptyView inflates into the bound RecyclerView, so it has
        // to follow bindToRecyclerView.
        mArticleAndShortVideoStaggeredAdapter.setEmptyView(R.layout.common_empty_view);

    }

    @Override
    protected void initEvents() {
        // throttleFirst lets the first tap through and drops further taps inside the debounce
        // window, so only one SearchActivity opens.
        addDisposable(RxView.clicks(findView(R.id.ll_search)).throttleFirst(Config.Debounce.During,   //防止短时间内重复点击
                Config.Debounce.Unit).subscribe(o -> {
            startActivity(new Intent(getContext(), SearchActivity.class));
        }));
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();
        });
        setAdapterOnChildClickListener(mArticleAndShortVideoStaggeredAdapter);
        // Paging is cursor-based. The next page is keyed by the seqNum of the last loaded item,
        // with page -1, while refresh sends a null cursor and page 1. This lookup assumes at least
        // one item is already loaded.
        mArticleAndShortVideoStaggeredAdapter.setOnLoadMoreListener(() -> {
            mPresenter.getData(userNum, fromType, mArticleAndShortVideoStaggeredAdapter.getData().get(
                    mArticleAndShortVideoStaggeredAdapter.getData().size() - 1).seqNum, -1, PAGE_SIZE, categoryNo, keyword);
        }, mRecyclerView);
        // Initial load. It must come after mSwipeRefreshLayout has been assigned in initViews.
        refresh();
    }

    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.getData(userNum, fromType, null, 1, PAGE_SIZE, categoryNo, keyword);
    }

    @Override
    public void refreshSuccess(CategoryBean categoryBean) {
        super.onRefreshSuccess(categoryBean, mArticleAndShortVideoStaggeredAdapter, mSwipeRefreshLayout);
    }

    @Override
    public void refreshFailed(String message) {
        super.onRefreshFailed(message, mSwipeRefreshLayout);
    }

    @Override
    public void loadMoreSuccess(CategoryBean categoryBean) {
        super.onLoadMoreSuccess(categoryBean, mArticleAndShortVideoStaggeredAdapter, mSwipeRefreshLayout);
    }

    @Override
    public void loadMoreFailed(String message) {
        super.onLoadMoreFailed(message, mArticleAndShortVideoStaggeredAdapter, mSwipeRefreshLayout);
    }

    @Override
    public void onLikeSuccess(boolean type, int position) {

    }

    @Override
    public void onLikeFailed(boolean type, int position, String errorMsg) {
        // Passes the item at position and the like state that was attempted, so the base class can
        // handle the failure for that row.
        super.onLikeFailed(mArticleAndShortVideoStaggeredAdapter,
                mArticleAndShortVideoStaggeredAdapter.getData().get(position), type, position, errorMsg);
    }

    @Override
    public void onFollowSuccess(boolean isFollow, int position) {

    }

    @Override
    public void onFollowFailed(boolean isFollow, int position, String errorMsg) {
        super.onFollowFailed(mArticleAndShortVideoStaggeredAdapter,
                mArticleAndShortVideoStaggeredAdapter.getData().get(position), isFollow, position, errorMsg);
    }

    @Override
    public void onDeleteSuccess(int position) {
        hideLoading();
        // publishNo is read before remove(position). Reversing the two steps would post the next
        // item's publishNo, or fail at the last index. The posted "delete" event reaches
        // updateItem's delete branch in any subscribed section.
        RxBus.get().post(new RxEvent("delete",
                new RxCategoryModel(position, mArticleAndShortVideoStaggeredAdapter.getData().get(position).publishNo)));
        mArticleAndShortVideoStaggeredAdapter.remove(position);

    }

    @Override
    public void onDeleteFailed(String message) {
        hideLoading();
        ToastUtils.showShort(message);
    }

    @Override
    public void onCollectSuccess(boolean collect, int position) {
        Toasty.success(getContext(), "收藏成功！");
    }

    @Override
    public void onCollectFailed(boolean collect, int position, String errorMsg) {
        Toasty.error(getContext(), errorMsg);
    }
}
