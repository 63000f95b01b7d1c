/*
 * Drives a pull-to-refresh, paged list of forum items, optionally narrowed by a horizontal row of
 * toggleable tags. The constructor reads the list parameters from the fragment arguments and a
 * user code from the host intent. refresh() either loads tags first, with onGetTagsSuccess then
 * requesting the first page, or requests that page directly. Paging sends the last loaded item's
 * seqNum as a cursor, and results reach the adapter through the base-class refresh and load-more
 * handlers. Like, follow, collect, delete and report actions go to the presenter, and RxBus events
 * in updateItem keep rows in step with other screens.
 */
package com.garmelor.customer.me.mvp.section;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.TouristForumAdapter;
import com.garmelor.customer.home.adapter.TouristForumTagAdapterV2;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.model.TagBean;
import com.garmelor.customer.home.mvp.model.TagModel;
import com.garmelor.customer.home.mvp.ui.ReportActivity;
import com.garmelor.customer.home.mvp.ui.SearchActivity;
import com.garmelor.customer.home.mvp.ui.SongCheCircleDetailActivity;
import com.garmelor.customer.me.mvp.presenter.TouristForumOfPersonalPresenter;
import com.garmelor.customer.me.mvp.ui.TouristForumOfPersonalFragment;
import com.garmelor.customer.me.mvp.view.TouristForumOfPersonalView;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.view.CommonBottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主论坛的 Section
 */
public class TouristForumOfPersonalSection extends BasePersonalSection<TouristForumOfPersonalPresenter> implements TouristForumOfPersonalView {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TouristForumAdapter mTouristForumAdapter;
    private TouristForumOfPersonalFragment mSource;
    private RecyclerView mRVTag;
    private TouristForumTagAdapterV2 mTouristForumTagAdapterV2;
    /**
     * Rebuilt from the tag adapter's selected flags after every toggle or tag load, and passed to
     * each getData call as the tag filter; it stays empty when there is no tag row.
     */
    private List<TagModel> selectedTagModels = new ArrayList<>();
    private String categoryNo;
    private String keyword;
    /**
     * getInt returns 0 when the key is absent, and 0 with an empty keyword is the case that shows
     * the search bar.
     */
    private int fromType;
    private XPopup mXPopup;
    /**
     * When false, the tag adapter is never created and stays null, so every use of
     * mTouristForumTagAdapterV2 sits behind this flag.
     */
    private boolean hasTagFilter;
    private String userNum;


    public TouristForumOfPersonalSection(Object source) {
        super(source);
        // The source must be a TouristForumOfPersonalFragment, or this cast throws
        // ClassCastException.
        mSource = (TouristForumOfPersonalFragment) source;

        if (mSource.getArguments() != null) {
            // 获取参数
            fromType = mSource.getArguments().getInt("fromType");
            categoryNo = mSource.getArguments().getString("categoryNo");
            keyword = mSource.getArguments().getString("keyword");
            hasTagFilter = mSource.getArguments().getBoolean("hasTagFilter", false);
            // The user code comes from the host activity's intent, not the fragment arguments, and
            // it is read only when arguments exist; otherwise userNum stays null in every request.
            userNum = getIntent().getStringExtra("user_code");
        }
    }


    @Override
    protected void initViews() {
        // The search bar is shown only for fromType 0 with no preset keyword.
        if (fromType == 0 && TextUtils.isEmpty(keyword)) {
            findView(R.id.layout_search).setVisibility(View.VISIBLE);
        }
        this.mSwipeRefreshLayout = findView(R.id.srl_tourist_forum);
        // Both setup methods must run here, before initEvents, which attaches listeners to the
        // adapters they create.
        setupTagRecyclerView();
        setupResultRecyclerView();
    }

    private void setupResultRecyclerView() {
        this.mRecyclerView = findView(R.id.rv_tourist_forum);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mSource.getContext());
        final LinearDivider linearDivider = new LinearDivider(mSource.getContext(), LinearLayoutManager.VERTICAL, R.color.transparent, DensityUtil.dp2px(getContext(), 11));
        // The divider is added only when none exists, so running setup again on the same
        // RecyclerView does not stack the 11dp spacing.
        if (mRecyclerView.getItemDecorationCount() <= 0) {
            mRecyclerView.addItemDecoration(linearDivider);
        }

        mRecyclerView.setItemAnimator(new NoAlphaItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts without data, and rows arrive only through the refresh and load-more
        // callbacks.
        mTouristForumAdapter = new TouristForumAdapter(null,fromType);
        mTouristForumAdapter.bindToRecyclerView(mRecyclerView);
        mTouristForumAdapter.setEmptyView(R.layout.common_empty_view);
    }

    @Override
    protected void initEvents() {
        // throttleFirst passes the first tap and drops the rest within the configured window, so
        // quick repeated taps open one search screen.
        addDisposable(RxView.clicks(findView(R.id.ll_search))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> startActivity(new Intent(getContext(), SearchActivity.class)))
        );


        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());
        mTouristForumAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), SongCheCircleDetailActivity.class);
            intent.putExtra("fromPosition", position);
            intent.putExtra("publishNo", mTouristForumAdapter.getData().get(position).publishNo);
            getContext().startActivity(intent);
        });
        setAdapterOnChildClickListener(mTouristForumAdapter);

        // The cursor is the seqNum of the last loaded item. With 20 rows loaded, row 19's seqNum
        // is sent, so paging needs at least one loaded row.
        mTouristForumAdapter.setOnLoadMoreListener(() -> {
            mPresenter.getData(userNum, fromType,
                    mTouristForumAdapter.getData().get(mTouristForumAdapter.getData().size() - 1).seqNum, -1, PAGE_SIZE,
                    categoryNo, keyword,selectedTagModels);
        }, mRecyclerView);

        // The listener is attached only in tag mode, because only then does the tag adapter exist.
        if (hasTagFilter) {
            mTouristForumTagAdapterV2.setOnItemClickListener((adapter, view, position) -> {
                // The toggle runs first so selectedTagModels holds the new selection, and the null
                // cursor then reloads from the first page.
                setTagSelected(position);
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getData(userNum, fromType,null, -1, PAGE_SIZE,
                        categoryNo, keyword,selectedTagModels);
            });
        }

        // Starts the first load as soon as the listeners are in place.
        refresh();
    }

    private void setupTagRecyclerView() {
        mRVTag = findView(R.id.rv_tags);
        // Without a tag filter, the row is hidden and the method returns before any adapter is
        // created.
        if (!hasTagFilter) {
            mRVTag.setVisibility(View.GONE);
            return;
        }
        mTouristForumTagAdapterV2 = new TouristForumTagAdapterV2(null);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mSource.getContext(), RecyclerView.HORIZONTAL, false);
        if (mRVTag.getItemDecorationCount() <= 0) {
            final LinearDivider linearDivider = new LinearDivider(getContext(), RecyclerView.HORIZONTAL, R.color.transparent, DensityUtil.dp2px(getContext(), 5));
            mRVTag.addItemDecoration(linearDivider);
        }
        mRVTag.setLayoutManager(layoutManager);
        mRVTag.setAdapter(mTouristForumTagAdapterV2);
    }

    /**
     * Flips one tag, then rebuilds the selection in adapter order. With tags A, B, C and only A
     * selected, tapping C gives [A, C]. Only the tapped row is redrawn.
     */
    private void setTagSelected(int position) {

        mTouristForumTagAdapterV2.getData().get(position)
                .setSelected(!mTouristForumTagAdapterV2.getData().get(position).isSelected());
        selectedTagModels.clear();
        for (TagModel tagModel : mTouristForumTagAdapterV2.getData()) {
            if(tagModel.isSelected()){selectedTagModels.add(tagModel);}
        }
        mTouristForumTagAdapterV2.notifyItemChanged(position);
    }

    /**
     * In tag mode the post request waits for the tags, since onGetTagsSuccess issues it after
     * rebuilding the selection. Otherwise the first page is requested at once with a null cursor.
     */
    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        if (hasTagFilter) {
            mPresenter.getTags();
        } else {
            mPresenter.getData(userNum, fromType, null, -1, PAGE_SIZE, categoryNo, keyword,selectedTagModels);
        }
    }

    @Override
    public TouristForumOfPersonalPresenter onCreatePresenter() {
        return new TouristForumOfPersonalPresenter(this);
    }

    @Override
    public void refreshSuccess(CategoryBean baseModel) {
        // The base class fills the adapter from the result and ends the refresh indicator.
        super.onRefreshSuccess(baseModel, mTouristForumAdapter, mSwipeRefreshLayout);
    }

    @Override
    public void refreshFailed(String message) {
        super.onRefreshFailed(message, mSwipeRefreshLayout);
    }

    @Override
    public void loadMoreSuccess(CategoryBean baseModel) {
        super.onLoadMoreSuccess(baseModel, mTouristForumAdapter, mSwipeRefreshLayout);
    }


    @Override
    public void loadMoreFailed(String message) {
        super.onLoadMoreFailed(message, mTouristForumAdapter, mSwipeRefreshLayout);
    }

    @Override
    public void onGetTagsSuccess(TagBean bean) {
        // Loading new tags replaces the list, and selectedTagModels is rebuilt from it, so the
        // request matches the selection shown.
        mTouristForumTagAdapterV2.setNewData(bean.data);
        selectedTagModels.clear();
        for (TagModel tagModel : mTouristForumTagAdapterV2.getData()) {
            if(tagModel.isSelected()){selectedTagModels.add(tagModel);}
        }
        // The list request is sent only after tags arrive, so onGetTagsFailed must end the refresh
        // indicator itself.
        mPresenter.getData(userNum, fromType, null, -1, PAGE_SIZE, categoryNo, keyword,selectedTagModels);
    }

    @Override
    public void onGetTagsFailed(String errMsg) {
        // No list request follows a failed tag load, so the indicator is stopped here.
        mSwipeRefreshLayout.setRefreshing(false);
        Toasty.error(getContext(), errMsg);
    }

    @Override
    protected void like(String publishNo, boolean isLiked, int position) {
        mPresenter.like(publishNo,isLiked,position);
    }

    @Override
    public void onLikeFailed(boolean isLiked, int position, String message) {
        // The row at position is passed to the base class, so position must still index the
        // current data.
        super.onLikeFailed(mTouristForumAdapter, mTouristForumAdapter.getData().get(position), isLiked, position, message);
    }

    @Override
    public void onLikeSuccess(boolean isLiked, int position) {

    }

    @Override
    protected void follow(String publishNo, boolean isFollowed, int position) {
        mPresenter.follow(publishNo,isFollowed,position);
    }

    @Override
    public void onFollowFailed(boolean isFollowed, int position, String message) {
        super.onFollowFailed(mTouristForumAdapter,mTouristForumAdapter.getData().get(position),isFollowed,position,message);
    }

    @Override
    public void onFollowSuccess(boolean isFollowed, int position) {

    }

    @Override
    protected void collect(String publishNo, boolean isCollected, int position) {
        mPresenter.collect(publishNo,isCollected,position);
    }

    /**
     * Asks for confirmation in a bottom popup with one item. Only a click reported as index 1
     * starts the deletion, and loading then stays visible until onDeleteSuccess or onDeleteFailed
     * hides it.
     */
    @Override
    protected void delete(String publishNo, int position) {
        List<String> stringList = new ArrayList<>();
        stringList.add("确定");
        CommonBottomPopupView commonBottomPopupView = new CommonBottomPopupView(mSource.getNotnullActivity());
        commonBottomPopupView.setTitle("亲，您确定不让您的作品多保留会？");
        commonBottomPopupView.setItems(stringList);
        commonBottomPopupView.enableGesture(false);
        commonBottomPopupView.setNeedDismissIfItemClicked(true);
        commonBottomPopupView.setOnChickListener(new CommonBottomPopupView.OnChickListener() {
            @Override
            public void onClick(int index, String item) {
                if (index == 1) {
                    showLoading();
                    mPresenter.delete(publishNo, position);
                }
            }
        });
        // The popup is shown only if XPopup returned an instance.
        mXPopup = XPopup.get(mSource.getNotnullActivity()).asCustom(commonBottomPopupView);
        if (mXPopup != null) {
            mXPopup.show();
        }
    }

    @Override
    protected void notifyItemChanged(BaseQuickAdapter<?, BaseViewHolder> adapter, int position) {
        if (adapter != null)
            adapter.notifyItemChanged(position);
    }

    @Override
    public void onCollectSuccess(boolean isCollected, int position) {
        Toasty.success(getContext(), "收藏成功！");
    }

    @Override
    public void onCollectFailed(boolean isCollected, int position, String message) {
        Toasty.error(getContext(), message);
    }

    @Override
    protected void gotoReportActivity(String publishNo) {
        Intent intent = new Intent(mSource.getNotnullActivity(), ReportActivity.class);
        intent.putExtra("publishNo", publishNo);
        startActivity(intent);
    }

    @Override
    public void onDeleteSuccess(int position) {
        hideLoading();
        // The event is posted before remove() so that publishNo is read while the row is still at
        // position, and subscribers receive both the position and publishNo.
        RxBus.get().post(new RxEvent<>("delete", new RxCategoryModel(position, mTouristForumAdapter.getData().get(position).publishNo)));
        mTouristForumAdapter.remove(position);

    }

    @Override
    public void onDeleteFailed(String message) {
        hideLoading();
        ToastUtils.showShort(message);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Dispatches by event code: "delete" removes a row through the presenter, "refresh" or
     * "refresh_tourist_forum" reloads the list, "follow" updates follow state, and any other code
     * updates the row without touching follow state.
     */
    @Subscribe
    public void updateItem(RxEvent<RxCategoryModel> rxEvent) {
        if (!(rxEvent.getData() instanceof RxCategoryModel)) {
            return;
        }
        if (rxEvent.getCode().equals("delete")) {
            mPresenter.deleteOnUI(rxEvent, mTouristForumAdapter);
        } else if (rxEvent.getCode().equals("refresh") || rxEvent.getCode().equals("refresh_tourist_forum")) {
            refresh();
        } else if (rxEvent.getCode().equals("follow")) {
            mPresenter.updateItemOfFollow(rxEvent, mTouristForumAdapter);
        } else {
            mPresenter.updateItemExcludeFollow(rxEvent, mTouristForumAdapter);
        }
    }
}
