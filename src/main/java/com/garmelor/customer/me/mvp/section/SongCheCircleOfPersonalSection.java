/*
 * Shows a user's published articles and short videos in a two-column staggered grid, with
 * pull-to-refresh and paged load-more, and passes like, follow, collect, delete and report actions
 * to the presenter. The constructor reads filter values from the fragment's arguments and from the
 * host intent. initViews builds the list and adapter, and initEvents then wires the listeners and
 * starts the first refresh, so initViews must run first. Results return through the view
 * callbacks, which mostly hand off to the base section's shared handlers. Follow and delete
 * successes are broadcast over RxBus, and updateItem applies such events from any page to keep
 * this list in step.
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
import com.garmelor.customer.home.mvp.ui.SongCheCircleDetailActivity;
import com.garmelor.customer.me.mvp.presenter.SongCheCircleOfPersonalPresenter;
import com.garmelor.customer.me.mvp.ui.SongCheCircleOfPersonalFragment;
import com.garmelor.customer.me.mvp.view.SongCheCircleOfPersonalView;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.view.CommonBottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class SongCheCircleOfPersonalSection extends BasePersonalSection<SongCheCircleOfPersonalPresenter>
        implements SongCheCircleOfPersonalView {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ArticleAndShortVideoStaggeredAdapter mArticleAndShortVideoStaggeredAdapter;
    /**
     * Sent to both the adapter and the presenter; the value 0, together with an empty keyword,
     * also makes the search bar visible.
     */
    private int fromType;
    /**
     * The source object cast to the fragment type; any other source type makes the constructor
     * throw ClassCastException.
     */
    private SongCheCircleOfPersonalFragment mSource;
    private String categoryNo;
    private String keyword;
    /**
     * Read from the hosting activity's "user_code" intent extra, not from the fragment arguments
     * like the other filters.
     */
    private String userNum;

    private XPopup mXPopup;

    /**
     * When the fragment has no arguments, every filter keeps its default: fromType is 0 and the
     * strings are null, which later counts as an empty keyword.
     */
    public SongCheCircleOfPersonalSection(Object source) {
        super(source);
        mSource = (SongCheCircleOfPersonalFragment) source;

        if (mSource.getArguments() != null) {
            fromType = mSource.getArguments().getInt("fromType");
            categoryNo = mSource.getArguments().getString("categoryNo");
            keyword = mSource.getArguments().getString("keyword");
            userNum = this.getIntent().getStringExtra("user_code");
        }
    }

    /**
     * Dispatches on the event code: "delete" removes the item, either refresh code reloads page
     * one, "follow" updates the follow state, and any other code goes to updateItemExcludeFollow.
     */
    @Subscribe
    public void updateItem(RxEvent<RxCategoryModel> data) {
        // Generic type arguments are erased at runtime, so events carrying other payloads can
        // reach this subscriber; they are dropped here.
        if (!(data.getData() instanceof RxCategoryModel)) {
            return;
        }
        if (data.getCode().equals("delete")) {//删除瞬间，所有页面更新UI
            mPresenter.deleteOnUI(data, mArticleAndShortVideoStaggeredAdapter);
        } else if (data.getCode().equals("refresh") || data.getCode().equals("refresh_songche_circle")) {
            refresh();
        } else if (data.getCode().equals("follow")) {//在宋车圈模块关注作者事件
            mPresenter.updateItemOfFollow(data, mArticleAndShortVideoStaggeredAdapter);
        } else {
            mPresenter.updateItemExcludeFollow(data, mArticleAndShortVideoStaggeredAdapter);
        }
    }

    @Override
    protected void like(String mPublishNo, boolean isLiked, int position) {
        mPresenter.like(mPublishNo, isLiked, position);
    }

    @Override
    protected void follow(String mPublisherNo, boolean isFollowed, int position) {
        mPresenter.follow(mPublisherNo, isFollowed, position);
    }

    @Override
    protected void collect(String mPublishNo, boolean isCollected, int position) {
        mPresenter.collect(mPublishNo, isCollected, position);
    }

    /**
     * The confirmation popup has one option, and the result comes back through onDeleteSuccess or
     * onDeleteFailed.
     */
    @Override
    protected void delete(String mPublishNo, int position) {
        //删除
        List<String> list = new ArrayList<>();
        list.add("确定");
        CommonBottomPopupView contentView = new CommonBottomPopupView(mSource.getNotnullActivity());
        contentView.setTitle("亲，您确定不让您的作品多保留会？");
        contentView.setItems(list);
        contentView.enableGesture(false);
        contentView.setNeedDismissIfItemClicked(true);//点击选项后关闭弹窗
        contentView.setOnChickListener(new CommonBottomPopupView.OnChickListener() {
            @Override
            public void onClick(int index, String text) {
                // The single confirm item is matched as index 1. The loading shown here is hidden
                // in onDeleteSuccess or onDeleteFailed.
                if (index == 1) {//确定
                    showLoading();
                    mPresenter.delete(mPublishNo, position);
                }
            }
        });
        // A new popup is built on every delete request, and the field keeps the most recent one.
        mXPopup = XPopup.get(mSource.getNotnullActivity())
                .asCustom(contentView);
        if (mXPopup != null) {
            mXPopup.show();
        }
    }

    @Override
    protected void notifyItemChanged(BaseQuickAdapter<?, BaseViewHolder> adapter, int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void gotoReportActivity(String publishNo) {
        Intent intent = new Intent(mSource.getNotnullActivity(), ReportActivity.class);
        intent.putExtra("publishNo", publishNo);
        startActivity(intent);
    }

    @Override
    public SongCheCircleOfPersonalPresenter onCreatePresenter() {
        return new SongCheCircleOfPersonalPresenter(this);
    }

    @Override
    protected void initViews() {
        // TextUtils.isEmpty treats a null keyword the same as an empty one.
        if (fromType == 0 && TextUtils.isEmpty(keyword)) {//宋车圈界面
            findView(R.id.layout_search).setVisibility(View.VISIBLE);
        }
        mSwipeRefreshLayout = findView(R.id.srl_songche_circle);
        mSwipeRefreshLayout = findView(R.id.srl_songche_circle);
        mRecyclerView = findView(R.id.rv_songche_circle);
        mRecyclerView.setItemAnimator(new NoAlphaItemAnimator());

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        StaggeredSpaceItemDecoration spaceItemDecoration = new StaggeredSpaceItemDecoration(2, DensityUtil.dp2px(getContext(), 5));
        // This guard keeps a repeated initViews call from stacking a second decoration and
        // doubling the gaps between items.
        if (mRecyclerView.getItemDecorationCount() <= 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);//设置item的间距
        }
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);//设置瀑布流
        // The adapter starts with no data, so the empty view set below is shown until the first
        // refresh fills the list.
        mArticleAndShortVideoStaggeredAdapter = new ArticleAndShortVideoStaggeredAdapter(null, fromType, categoryNo);
        mArticleAndShortVideoStaggeredAdapter.bindToRecyclerView(mRecyclerView);
        mArticleAndShortVideoStaggeredAdapter.setEmptyView(R.layout.common_empty_view);
    }

    @Override
    protected void initEvents() {
        // throttleFirst lets only the first click within the debounce window open the search page.
        // The subscription is registered through addDisposable so it can be released with the
        // section.
        addDisposable(RxView.clicks(findView(R.id.ll_search))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> {
                    startActivity(new Intent(getContext(), SearchActivity.class));
                }));
        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());

        // The clicked position is sent as fromPosition, and the item's publishNo is read from the
        // adapter's data at that same position.
        mArticleAndShortVideoStaggeredAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), SongCheCircleDetailActivity.class);
            intent.putExtra("fromPosition", position);
            intent.putExtra("publishNo", mArticleAndShortVideoStaggeredAdapter.getData().get(position).publishNo);
            getContext().startActivity(intent);
        });

        setAdapterOnChildClickListener(mArticleAndShortVideoStaggeredAdapter);

        mArticleAndShortVideoStaggeredAdapter.setOnLoadMoreListener(() -> {
            // Paging is by cursor. Load-more sends the last loaded item's seqNum with page -1,
            // while refresh sends a null cursor with page 1. For example, after 20 items are
            // loaded, the 20th item's seqNum is sent.
            mPresenter.getData(userNum, fromType, mArticleAndShortVideoStaggeredAdapter.getData().get(mArticleAndShortVideoStaggeredAdapter.getData().size() - 1).seqNum,
                    -1, PAGE_SIZE, categoryNo, keyword);
        }, mRecyclerView);

        // Loads the first page as soon as the listeners are in place.
        refresh();
    }

    /**
     * The spinner is turned on before the request, and the shared success and failure handlers
     * then stop it.
     */
    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.getData(userNum, fromType, null, 1, PAGE_SIZE, categoryNo, keyword);
    }

    @Override
    public void refreshSuccess(CategoryBean categoryBean) {
        onRefreshSuccess(categoryBean, mArticleAndShortVideoStaggeredAdapter, mSwipeRefreshLayout);
    }

    @Override
    public void refreshFailed(String msg) {
        onRefreshFailed(msg, mSwipeRefreshLayout);
    }

    @Override
    public void loadMoreSuccess(CategoryBean categoryBean) {
        onLoadMoreSuccess(categoryBean, mArticleAndShortVideoStaggeredAdapter, mSwipeRefreshLayout);
    }

    @Override
    public void loadMoreFailed(String msg) {
        onLoadMoreFailed(msg, mArticleAndShortVideoStaggeredAdapter, mSwipeRefreshLayout);
    }

    @Override
    public void onLikeSuccess(boolean isLiked, int position) {

    }

    @Override
    public void onLikeFailed(boolean isLiked, int position, String msg) {
        // Passes the affected item and the requested like state to the shared failure handler.
        onLikeFailed(mArticleAndShortVideoStaggeredAdapter, mArticleAndShortVideoStaggeredAdapter.getData().get(position), isLiked, position, msg);
    }

    @Override
    public void onFollowSuccess(boolean isFollowed, int position) {
        //发消息给其他页面，改关注状态
        RxCategoryModel updateModel = new RxCategoryModel(mArticleAndShortVideoStaggeredAdapter.getData().get(position).publisher);
        updateModel.setFollow(isFollowed);
        RxBus.get().post(new RxEvent<>("follow", updateModel));
    }

    @Override
    public void onFollowFailed(boolean isFollowed, int position, String msg) {
        onFollowFailed(mArticleAndShortVideoStaggeredAdapter, mArticleAndShortVideoStaggeredAdapter.getData().get(position), isFollowed, position, msg);
    }

    @Override
    public void onCollectSuccess(boolean isCollected, int position) {
        Toasty.success(getContext(), "收藏成功！");
    }

    @Override
    public void onCollectFailed(boolean isCollected, int position, String msg) {
        Toasty.error(getContext(), msg);
    }

    @Override
    public void onDeleteSuccess(int position) {
        hideLoading();
        //发消息给其他页面，移除已删除的作品
        RxCategoryModel updateModel = new RxCategoryModel(position, mArticleAndShortVideoStaggeredAdapter.getData().get(position).publishNo);
        // Pages receiving this event remove the work through deleteOnUI, and the local list is
        // then updated just below.
        RxBus.get().post(new RxEvent<>("delete", updateModel));
        mArticleAndShortVideoStaggeredAdapter.remove(position);
    }

    @Override
    public void onDeleteFailed(String message) {
        hideLoading();
        ToastUtils.showShort(message);
    }
}
