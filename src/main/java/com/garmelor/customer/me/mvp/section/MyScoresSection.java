/*
 * Shows the user's score records in a pull-to-refresh, paged list. initViews builds the
 * RecyclerView with a header and a divider, and initEvents wires refresh, row clicks and load-more
 * before firing the first load. Each request goes to MyScoresPresenter with pageIndex and
 * PAGE_SIZE, and the answer comes back through the MyScoresView callbacks. Those callbacks replace
 * or append rows, advance pageIndex and stop the spinner. pageIndex holds the next page to ask
 * for, so a refresh resets it to 1 first.
 */
package com.garmelor.customer.me.mvp.section;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.ui.SongCheCircleDetailActivity;
import com.garmelor.customer.me.mvp.adapter.MyScoresAdapter;
import com.garmelor.customer.me.mvp.model.MyScoreBean;
import com.garmelor.customer.me.mvp.presenter.MyScoresPresenter;
import com.garmelor.customer.me.mvp.ui.MyScoresActivity;
import com.garmelor.customer.me.mvp.view.MyScoresView;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;

public class MyScoresSection extends BaseSection<MyScoresPresenter> implements MyScoresView {

    /**
     * Rows asked for per request; also passed to PageUtil.hasMorePage when deciding whether
     * load-more goes on.
     */
    private static final int PAGE_SIZE = 10;
    private RecyclerView mRVMyScores;
    private MyScoresAdapter mMyScoresAdapter;
    private SwipeRefreshLayout mSRLMyScores;
    /**
     * Next page to request: 1 before the first load, 2 after it succeeds, and so on. Failures
     * leave it unchanged, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Holds the parsed count from the last response, or 0 when it was missing or unreadable.
     */
    private int totalPage = 0;
    private MyScoresActivity mSource;

    public MyScoresSection(Object host) {
        super(host);
        // The host must be a MyScoresActivity; any other object makes this cast throw
        // ClassCastException.
        mSource = (MyScoresActivity) host;
    }

    @Override
    public MyScoresPresenter onCreatePresenter() {
        return new MyScoresPresenter(this);
    }

    @Override
    protected void initViews() {
        mSRLMyScores = (SwipeRefreshLayout) findView(R.id.srl_my_scores);
        mRVMyScores = (RecyclerView) findView(R.id.rv_my_scores);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // Adds the divider only when the list has no decoration yet, so running initViews again on
        // the same RecyclerView does not stack a second one.
        if (mRVMyScores.getItemDecorationCount() <= 0) {
            LinearDivider linearDivider = new LinearDivider(getContext(), LinearLayoutManager.VERTICAL, R.color.transparent, 1);
            mRVMyScores.addItemDecoration(linearDivider);
        }
        mRVMyScores.setLayoutManager(layoutManager);

        // Starts with no rows; the first refreshSuccess fills it with setNewData, and the inflated
        // header stays above the rows.
        mMyScoresAdapter = new MyScoresAdapter(null);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.header_my_score, null, false);
        mMyScoresAdapter.addHeaderView(headView);
        mRVMyScores.setAdapter(mMyScoresAdapter);
    }

    @Override
    protected void initEvents() {
        mSRLMyScores.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mMyScoresAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Every row opens the same detail screen; neither the clicked position nor the
                // item is passed on.
                Intent intent = new Intent(getContext(), SongCheCircleDetailActivity.class);
                getContext().startActivity(intent);
            }
        });

        mMyScoresAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses pageIndex as the last success left it, e.g. page 2 right after the first
                // refresh.
                mPresenter.getData(pageIndex, PAGE_SIZE);
            }
        }, mRVMyScores);

        // Runs last, so the refresh and load-more listeners are already set when the first
        // response arrives.
        refresh();
    }

    private void refresh(){
        pageIndex = 1;
        // Shows the spinner by hand, because this call also runs on first load, where no pull
        // gesture has shown it.
        mSRLMyScores.setRefreshing(true);
        mPresenter.getData(pageIndex, PAGE_SIZE);
    }


    @Override
    public void refreshSuccess(MyScoreBean myScoreBean) {
        // The count arrives as a string and is read leniently, as PageUtil.handleAdapter does; null
        // or unreadable text counts as zero.
        Long count = ResolveFieldUtils.getInstance().castLong(myScoreBean.count);
        totalPage = count == null ? 0 : count.intValue();
        // Replaces all rows, so a pull-to-refresh drops the pages loaded earlier.
        mMyScoresAdapter.setNewData(myScoreBean.data);
        //成功 页码加1
        pageIndex++;
        mSRLMyScores.setRefreshing(false);
    }

    @Override
    public void refreshFailed(String reason) {
        mSRLMyScores.setRefreshing(false);
        Toasty.warning(getContext(), reason);
    }

    @Override
    public void loadMoreSuccess(MyScoreBean myScoreBean) {
        Long count = ResolveFieldUtils.getInstance().castLong(myScoreBean.count);
        totalPage = count == null ? 0 : count.intValue();
        // hasMorePage gets the page before the one whose data just came back, so the last page's
        // rows are added and the page after it ends loading.
        if (PageUtil.hasMorePage(totalPage, PAGE_SIZE, pageIndex - 1)) {
            mMyScoresAdapter.addData(myScoreBean.data);
            mMyScoresAdapter.loadMoreComplete();
        } else {
            mMyScoresAdapter.loadMoreEnd(false);

        }
        pageIndex++;
        mSRLMyScores.setRefreshing(false);
    }

    @Override
    public void loadMoreFailed(String reason) {
        // Marks the load-more footer as failed; pageIndex is not advanced, so the next load-more
        // asks for the same page again.
        mMyScoresAdapter.loadMoreFail();
        mSRLMyScores.setRefreshing(false);
        Toasty.warning(getContext(), reason);
    }

}
