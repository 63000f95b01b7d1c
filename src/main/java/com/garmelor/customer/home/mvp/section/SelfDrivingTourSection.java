/*
 * Shows travel notes as a horizontal tag strip above a paged vertical list. refresh fetches the
 * tags, and getTagsSuccess fills the strip and requests the first untagged page. Tapping a tag
 * highlights it and requests a page for that tag's label number. Results come back through
 * refreshSuccess and loadMoreSuccess, which differ only in the flag they pass to
 * PageUtil.handleAdapter. The highlighted tag index is saved and restored across recreation.
 */
package com.garmelor.customer.home.mvp.section;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.SelfDrivingAdapter;
import com.garmelor.customer.home.adapter.TouristForumTagAdapterV2;
import com.garmelor.customer.home.mvp.model.SelfDrivingBean;
import com.garmelor.customer.home.mvp.model.TagBean;
import com.garmelor.customer.home.mvp.presenter.SelfDrivingTourPresenter;
import com.garmelor.customer.home.mvp.ui.SelfDrivingTourFragment;
import com.garmelor.customer.home.mvp.view.SelfDrivingTourView;
import com.garmelor.customer.util.PageUtil;

/**
 * 游记fragment中的section View实现类
 */

public class SelfDrivingTourSection extends BaseSection<SelfDrivingTourPresenter> implements SelfDrivingTourView {
    /**
     * Page size used by every getData call in this section.
     */
    private static final int PAGE_SIZE = 10;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mRVTag;
    private TouristForumTagAdapterV2 mTouristForumTagAdapterV2;
    private SelfDrivingTourFragment mSource;
    private SelfDrivingAdapter mSelfDrivingAdapter;
    /**
     * Index of the highlighted tag; it persists through onSaveInstanceState and onCreate.
     */
    private int currSelectedPosition;

    public SelfDrivingTourSection(Object source) {
        super(source);

        this.mSource = (SelfDrivingTourFragment) source;
    }

    @Override
    public SelfDrivingTourPresenter onCreatePresenter() {
        return new SelfDrivingTourPresenter(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putInt("currSelectedPosition", currSelectedPosition);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currSelectedPosition = savedInstanceState.getInt("currSelectedPosition");
            // The tag adapter exists only after setupTagRecyclerView has run; before that, only
            // the index is restored.
            if (mTouristForumTagAdapterV2 != null) {
                setTagSelected(currSelectedPosition);
            }
        }
    }

    @Override
    protected void initViews() {
        setupTagRecyclerView();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.srl_self_driving);
        mRecyclerView = (RecyclerView) findView(R.id.rv_self_driving);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mSource.getContext());
        LinearDivider mItemDecoration = new LinearDivider(mSource.getContext(),
                LinearLayoutManager.VERTICAL, R.color.transparent, DensityUtil.dp2px(getContext(), 11));
        // Adding the divider only when none exists keeps repeated initViews calls from stacking
        // 11dp gaps.
        if (mRecyclerView.getItemDecorationCount() <= 0) {
            mRecyclerView.addItemDecoration(mItemDecoration);
        }
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts with no data; rows come from refreshSuccess and loadMoreSuccess.
        mSelfDrivingAdapter = new SelfDrivingAdapter(null);
        mRecyclerView.setAdapter(mSelfDrivingAdapter);
    }

    private void setupTagRecyclerView() {
        mRVTag = (RecyclerView) findView(R.id.rv_tags);
        mTouristForumTagAdapterV2 = new TouristForumTagAdapterV2(null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mSource.getContext(), LinearLayoutManager.HORIZONTAL, false);
        if (mRVTag.getItemDecorationCount() <= 0) {
            LinearDivider mItemDecoration = new LinearDivider(getContext(),
                    LinearLayoutManager.HORIZONTAL, R.color.transparent, DensityUtil.dp2px(getContext(),5));
            mRVTag.addItemDecoration(mItemDecoration);
        }
        mRVTag.setLayoutManager(mLayoutManager);
        mRVTag.setAdapter(mTouristForumTagAdapterV2);
    }

    @Override
    protected void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mSelfDrivingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests go out with a null label, whichever tag is highlighted.
                mPresenter.getData(null, PAGE_SIZE);
            }
        }, mRecyclerView);

        mTouristForumTagAdapterV2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a tag updates the highlight and then reloads the list for that tag with
                // the spinner showing.
                setTagSelected(position);
                mSwipeRefreshLayout.setRefreshing(true);
                // Uses the tapped tag's label number; the response is delivered through the same
                // success and failure callbacks as the untagged list.
                mPresenter.getData(mTouristForumTagAdapterV2.getData().get(position).getLabelNo(), PAGE_SIZE);
            }
        });

        // Starts the first load: tags first, then the list from getTagsSuccess.
        refresh();
    }

    private void setTagSelected(int selectedPosition) {
        currSelectedPosition = selectedPosition;
        int size = mTouristForumTagAdapterV2.getData().size();
        // Exactly one tag ends up selected. An index beyond the list, such as 5 with 3 tags,
        // clears them all.
        for (int i = 0; i < size; i++) {
            mTouristForumTagAdapterV2.getData().get(i).setSelected(i == selectedPosition);
        }
        mTouristForumTagAdapterV2.notifyDataSetChanged();
    }

    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner stays on until a list callback or its failure callback turns it off.
        mPresenter.getTags();
    }

    @Override
    public void refreshSuccess(SelfDrivingBean result) {
        // true here, against false in loadMoreSuccess, is the only difference in how the result
        // reaches the adapter.
        PageUtil.handleAdapter(result, result.data, mSelfDrivingAdapter, true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshFailed(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        Toasty.warning(getContext(), msg);
    }

    @Override
    public void loadMoreSuccess(SelfDrivingBean result) {
        PageUtil.handleAdapter(result, result.data, mSelfDrivingAdapter, false);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreFailed(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Marks the adapter's load-more footer as failed, so it stops waiting for this page.
        mSelfDrivingAdapter.loadMoreFail();
        Toasty.warning(getContext(), msg);
    }

    @Override
    public void getTagsSuccess(TagBean result) {
        mTouristForumTagAdapterV2.setNewData(result.data);
        // Always requests the untagged first page after the tags load, whatever
        // currSelectedPosition holds.
        mPresenter.getData(null, PAGE_SIZE);
    }

    @Override
    public void getTagsFailed(String msg) {
        // No list request follows a tag failure, and the spinner started by refresh is not turned
        // off here.
        Toasty.warning(getContext(), msg);
    }
}
