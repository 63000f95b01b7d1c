/*
 * Shows a forum feed for one category, with a horizontal strip of tags above it that filters the
 * feed. A refresh first fetches the tags. getTagsSuccess then reapplies the remembered selection
 * and requests the first feed page, sending the selected tag's labelNo, or null when no tag is
 * chosen. Tapping a tag marks it and reloads page one for that tag, and scrolling to the end loads
 * the next page under the same tag. currSelectedPosition is the state these paths share, with -1
 * meaning no tag, and it is kept in the saved instance state so the choice survives recreation.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.TouristForumAdapter;
import com.garmelor.customer.home.adapter.TouristForumTagAdapterV2;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.model.TagBean;
import com.garmelor.customer.home.mvp.model.TagModel;
import com.garmelor.customer.home.mvp.presenter.TouristForumPresenter;
import com.garmelor.customer.home.mvp.ui.SearchActivity;
import com.garmelor.customer.home.mvp.ui.SongCheCircleDetailActivity;
import com.garmelor.customer.home.mvp.ui.TouristForumFragment;
import com.garmelor.customer.home.mvp.view.TouristForumView;
import com.garmelor.customer.util.PageUtil;

@Deprecated
public class TouristForumSection extends CategorySection<TouristForumPresenter> implements TouristForumView {

    private static final int PAGE_SIZE = 10;

    private TouristForumFragment mSource;

    private TouristForumAdapter mTouristForumAdapter;

    private TouristForumTagAdapterV2 mTouristForumTagAdapterV2;

    private RecyclerView mRecyclerView;
    private RecyclerView mRVTag;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private String categoryNo;

    /**
     * Index of the chosen tag in the tag adapter's data, or -1 for none. It must be -1 or below
     * the tag list size before any lookup uses it.
     */
    private int currSelectedPosition = -1;

    public TouristForumSection(Object source) {
        super(source);
        mSource = (TouristForumFragment) source;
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
    public TouristForumPresenter onCreatePresenter() {
        return new TouristForumPresenter(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the index is saved, not the tags. After recreation the tags are fetched again, and
        // getTagsSuccess checks the index against the new list.
        outState.putInt("currSelectedPosition", currSelectedPosition);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currSelectedPosition = savedInstanceState.getInt("currSelectedPosition");
            // The tag adapter is created in setupTagRecyclerView, so it may not exist yet here.
            // When it is absent, getTagsSuccess applies the restored index later.
            if (mTouristForumTagAdapterV2 != null && currSelectedPosition != -1) {
                setTagSelected(currSelectedPosition);
            }
        }
    }

    @Override
    protected void initViews() {
        setupTagRecyclerView();
        mSwipeRefreshLayout = findView(R.id.srl_tourist_forum);
        setupResultRecyclerView();
    }

    private void setupTagRecyclerView() {
        mRVTag = findView(R.id.rv_tags);
        mTouristForumTagAdapterV2 = new TouristForumTagAdapterV2(null);
        LinearLayoutManager mRVTagLayoutManager = new LinearLayoutManager(mSource.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The transparent 5dp gap between tags is added only once, so rebuilding the views on the
        // same RecyclerView doesn't stack dividers.
        if (mRVTag.getItemDecorationCount() <= 0) {
            LinearDivider innerDivider = new LinearDivider(getContext(), LinearLayoutManager.HORIZONTAL, R.color.transparent,
                    DensityUtil.dp2px(getContext(), 5));
            mRVTag.addItemDecoration(innerDivider);
        }
        mRVTag.setLayoutManager(mRVTagLayoutManager);
        mRVTag.setAdapter(mTouristForumTagAdapterV2);
    }

    private void setupResultRecyclerView() {
        mRecyclerView = findView(R.id.rv_tourist_forum);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mSource.getContext());
        LinearDivider innerDivider = new LinearDivider(getContext(), LinearLayoutManager.VERTICAL, R.color.transparent,
                DensityUtil.dp2px(getContext(), 11));
        // The same once-only guard applies to the feed's 11dp transparent gap.
        if (mRecyclerView.getItemDecorationCount() <= 0) {
            mRecyclerView.addItemDecoration(innerDivider);
        }
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The feed starts empty and is filled through refreshSuccess.
        mTouristForumAdapter = new TouristForumAdapter(null, 0);
        mRecyclerView.setAdapter(mTouristForumAdapter);
    }

    @Override
    protected void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        setAdapterOnChildClickListener(mTouristForumAdapter);

        mTouristForumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), SongCheCircleDetailActivity.class);
                intent.putExtra("fromPosition", position);
                CategoryBean.CategoryModel categoryModel = mTouristForumAdapter.getData().get(position);
                intent.putExtra("publishNo", categoryModel.publishNo);
                getContext().startActivity(intent);
            }
        });

        mTouristForumAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page keeps the current filter. With currSelectedPosition 2 it sends the
                // labelNo of the third tag, and with -1 it sends null for no filter.
                mPresenter.getData(PageUtil.getLastSeqNum(mTouristForumAdapter), PAGE_SIZE,
                        categoryNo,
                        currSelectedPosition == -1 ? null : mTouristForumTagAdapterV2.getData().get(currSelectedPosition).getLabelNo());
            }
        }, mRecyclerView);

        mTouristForumTagAdapterV2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tag is marked before the request, so the strip shows the choice before the
                // feed reloads.
                setTagSelected(position);
                mSwipeRefreshLayout.setRefreshing(true);
                // A null paging position asks for page one under the tapped tag. Unlike a pull
                // refresh, the tags are not fetched again here.
                mPresenter.getData(null, PAGE_SIZE,
                        categoryNo,
                        mTouristForumTagAdapterV2.getData().get(position).getLabelNo());
            }
        });

        addDisposable(RxView.clicks(findView(R.id.ll_search)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(avoid -> {
                    startActivity(new Intent(getContext(), SearchActivity.class));
                }));
        // The first load starts only after every listener is in place.
        refresh();
    }

    /**
     * A refresh goes through the tags first. The feed request is made in getTagsSuccess, and
     * getTagsFailed stops the spinner without loading the feed.
     */
    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.getTags();
    }

    /**
     * Marks only the tag at position, clears every other tag, then redraws the whole strip. With 3
     * tags and position 1, only the second tag is selected. With -1, none is selected, which shows
     * the unfiltered state.
     */
    private void setTagSelected(int position) {
        currSelectedPosition = position;
        int size = mTouristForumTagAdapterV2.getData().size();
        for (int i = 0; i < size; i++) {
            TagModel tagModel = mTouristForumTagAdapterV2.getData().get(i);
            tagModel.setSelected(i == position);
        }
        mTouristForumTagAdapterV2.notifyDataSetChanged();
    }

    @Override
    public void refreshSuccess(CategoryBean bean) {
        // The true flag treats the answer as a fresh first page, while loadMoreSuccess passes
        // false.
        PageUtil.handleAdapter(bean, bean.data, mTouristForumAdapter, true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshFailed(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        Toasty.warning(getContext(), msg);
    }

    @Override
    public void loadMoreSuccess(CategoryBean bean) {
        PageUtil.handleAdapter(bean, bean.data, mTouristForumAdapter, false);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreFailed(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Lets the adapter show its load-more failure state.
        mTouristForumAdapter.loadMoreFail();
        Toasty.warning(getContext(), msg);
    }

    @Override
    public void onLikeSuccess(boolean isLiked, int position) {

    }

    @Override
    public void onLikeFailed(boolean isLiked, int position, String msg) {
        // Passes the adapter and the item at that position to the base handler. The position must
        // still index the feed data.
        super.onLikeFailed(mTouristForumAdapter, mTouristForumAdapter.getData().get(position), isLiked, position, msg);
    }

    @Override
    public void onFollowSuccess(boolean isFocused, int position) {

    }

    @Override
    public void onFollowFailed(boolean isFocused, int position, String msg) {
        super.onFollowFailed(mTouristForumAdapter, mTouristForumAdapter.getData().get(position), isFocused, position, msg);
    }

    @Override
    public void getTagsSuccess(TagBean bean) {
        // Replaces the tags; a kept index past the new size is dropped, and the kept tag is marked
        // again.
        mTouristForumTagAdapterV2.setNewData(bean.data);
        // Example: index 4 was kept from before, but only 3 tags come back, so it resets to -1 and
        // the feed loads unfiltered.
        if (currSelectedPosition >= mTouristForumTagAdapterV2.getData().size()) {
            currSelectedPosition = -1;
        }
        setTagSelected(currSelectedPosition);
        // Loads page one with the kept tag's labelNo, or null when no tag is chosen.
        mPresenter.getData(null, PAGE_SIZE,
                categoryNo,
                currSelectedPosition == -1 ? null : mTouristForumTagAdapterV2.getData().get(currSelectedPosition).getLabelNo());
    }

    @Override
    public void getTagsFailed(String msg) {
        // Only the spinner is cleared. The feed is not requested when the tags fail, so the
        // adapter keeps whatever items it already had.
        Toasty.warning(getContext(), msg);
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
