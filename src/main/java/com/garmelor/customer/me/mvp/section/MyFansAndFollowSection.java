/*
 * Shows the fans list or the follow list of one user in a single adapter; fansOrFollow sets the
 * kind and the launching intent's "user_code" extra sets the user. Refresh asks
 * MyFansAndFollowPresenter for data with a null cursor, and load-more passes
 * PageUtil.getLastSeqNum of the adapter, so paging follows the loaded items rather than a page
 * counter. Fans and follow results arrive through separate callbacks, which all pass the data to
 * PageUtil.handleAdapter, true on refresh and false on load-more. The follow button changes a
 * row's attenFlag before the server replies, and onFollowFailed puts it back.
 */
package com.garmelor.customer.me.mvp.section;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.adapter.MyFansAndFollowAdapter;
import com.garmelor.customer.me.mvp.model.MyFansAndFollowBean;
import com.garmelor.customer.me.mvp.presenter.MyFansAndFollowPresenter;
import com.garmelor.customer.me.mvp.ui.MyFansAndFollowActivity;
import com.garmelor.customer.me.mvp.ui.PersonalZoneActivity;
import com.garmelor.customer.me.mvp.view.MyFansAndFollowView;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.view.CommonBottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的粉丝和关注（这两使用共同一套代码）
 */
public class MyFansAndFollowSection extends BaseSection<MyFansAndFollowPresenter> implements MyFansAndFollowView {

    private final static int PAGE_SIZE = 10;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyFansAndFollowAdapter mMyFansAndFollowAdapter;
    private MyFansAndFollowActivity mSource;
    /**
     * Holds the most recently built confirm popup so that its item listener can dismiss it.
     */
    private XPopup mXPopup;
    private String userNum;
    private String fansOrFollow; // 是粉丝还是关注的列表

    public MyFansAndFollowSection(Object target, String fansOrFollow) {
        super(target);
        mSource = (MyFansAndFollowActivity) target;
        this.fansOrFollow = fansOrFollow;
        // Read once when the section is built; refresh and load-more both send it as it is, null
        // if the extra is absent.
        userNum = getIntent().getStringExtra("user_code");
    }

    @Override
    public MyFansAndFollowPresenter onCreatePresenter() {
        return new MyFansAndFollowPresenter(this);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_layout);
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mSource);
        mRecyclerView.setLayoutManager(manager);

        // 1 dp is converted to pixels; the divider is built on every call but added only when the
        // list has none.
        LinearDivider divider = new LinearDivider(mSource, LinearLayoutManager.VERTICAL, R.color.transparent, DensityUtil.dp2px(getContext(), 1));
        if (mRecyclerView.getItemDecorationCount() <= 0) {
            mRecyclerView.addItemDecoration(divider);
        }

        mMyFansAndFollowAdapter = new MyFansAndFollowAdapter(null);
        mMyFansAndFollowAdapter.bindToRecyclerView(mRecyclerView);
        mMyFansAndFollowAdapter.setEmptyView(R.layout.common_empty_view);
        // Calling setRefreshing directly shows the spinner without firing a refresh listener, so
        // refresh is called by hand; this first request starts before initEvents sets the
        // listeners.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();

    }

    @Override
    protected void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mMyFansAndFollowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Read for any child click, before the view id is checked; rows written here hold
                // "1" after a follow and "-1" after an unfollow.
                boolean isFollow = ResolveFieldUtils.getInstance().castBoolean(mMyFansAndFollowAdapter.getData().get(position).attenFlag);
                final String toMember = mMyFansAndFollowAdapter.getData().get(position).toMember;
                if (view.getId() == R.id.tv_follow) {
                    // Unfollowing needs confirmation in a bottom popup, while following, in the
                    // else branch, is sent at once.
                    if (isFollow) {
                        List<String> stringList = new ArrayList<>();
                        stringList.add("确定");
                        final CommonBottomPopupView bottomPopupView = new CommonBottomPopupView(mSource);
                        bottomPopupView.setTitle("确定不再关注此人？");
                        bottomPopupView.setItems(stringList);
                        bottomPopupView.enableGesture(false);
                        bottomPopupView.setOnChickListener(new CommonBottomPopupView.OnChickListener() {
                            @Override
                            public void onClick(int pos, String content) {
                                // Only pos 1 starts the unfollow, which is the single entry of
                                // stringList; any other value does nothing.
                                if (pos == 1) {
                                    mPresenter.follow(toMember, false, position);
                                    // The row shows the unfollowed state at once, and
                                    // onFollowFailed reverses it if the request fails.
                                    mMyFansAndFollowAdapter.getData().get(position).attenFlag = "-1";
                                    mMyFansAndFollowAdapter.notifyItemChanged(position);
                                    if (mXPopup != null) mXPopup.dismiss();
                                }
                            }
                        });
                        // A new popup is built for each tap and stored so that the listener above
                        // can dismiss it.
                        mXPopup = XPopup.get(mSource).asCustom(bottomPopupView);
                        if (mXPopup != null) mXPopup.show();
                    } else {
                        // Marked as followed before the request completes; onFollowFailed sets it
                        // back to "-1" on failure.
                        mPresenter.follow(toMember, true, position);
                        mMyFansAndFollowAdapter.getData().get(position).attenFlag = "1";
                        mMyFansAndFollowAdapter.notifyItemChanged(position);
                    }
                }
            }
        });

        mMyFansAndFollowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyFansAndFollowBean.MyFansAndFollowModel item = mMyFansAndFollowAdapter.getData().get(position);
                // A row with no item is ignored.
                if (item == null)
                    return;

                Intent intent = new Intent(mSource, PersonalZoneActivity.class);
                // Opens the profile of toMember, the same user that the follow actions and flags
                // in each row refer to.
                intent.putExtra("user_code", item.toMember);
                // attenFlag becomes follow_him and attenToFlag becomes follow_me, both parsed to
                // booleans.
                intent.putExtra("follow_him", ResolveFieldUtils.getInstance().castBoolean(item.attenFlag));
                intent.putExtra("follow_me", ResolveFieldUtils.getInstance().castBoolean(item.attenToFlag));
                intent.putExtra("user_nickname", item.nickName);
                intent.putExtra("user_avatar", item.avatarUri);
                startActivity(intent);
            }
        });

        mMyFansAndFollowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request continues after the last sequence number already held by the
                // adapter.
                mPresenter.getData(userNum, fansOrFollow, PageUtil.getLastSeqNum(mMyFansAndFollowAdapter), PAGE_SIZE);
            }
        }, mRecyclerView);
    }

    private void refresh() {
        // A null cursor asks for the first page.
        mPresenter.getData(userNum, fansOrFollow, null, PAGE_SIZE);
    }

    @Override
    public void onGetFansSuccess(MyFansAndFollowBean model) {
        mSwipeRefreshLayout.setRefreshing(false);
        // true marks this as a refresh, so handleAdapter treats the data as a new first page.
        PageUtil.handleAdapter(model, model.data, mMyFansAndFollowAdapter, true);
        // Only a fans-list refresh posts "refresh_statistic" on RxBus; the follow-list refresh
        // does not.
        RxBus.get().post(new RxEvent("refresh_statistic"));
    }

    @Override
    public void onGetFansFailed(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        Toasty.error(mSource, msg);
    }

    @Override
    public void onLoadMoreFansSuccess(MyFansAndFollowBean model) {
        // Adds through handleAdapter with false; the spinner is not touched because load-more does
        // not show it.
        PageUtil.handleAdapter(model, model.data, mMyFansAndFollowAdapter, false);
    }

    @Override
    public void onLoadMoreFansFailed(String msg) {
        // The adapter's items are unchanged, so the next load-more reads its cursor from the same
        // last item.
        mMyFansAndFollowAdapter.loadMoreFail();
        Toasty.error(getContext(), msg);
    }

    @Override
    public void onGetFollowSuccess(MyFansAndFollowBean model) {
        mSwipeRefreshLayout.setRefreshing(false);
        PageUtil.handleAdapter(model, model.data, mMyFansAndFollowAdapter, true);
    }

    @Override
    public void onGetFollowFailed(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        Toasty.error(mSource, msg);
    }

    @Override
    public void onLoadMoreFollowSuccess(MyFansAndFollowBean model) {
        PageUtil.handleAdapter(model, model.data, mMyFansAndFollowAdapter, false);
    }

    @Override
    public void onLoadMoreFollowFailed(String msg) {
        mMyFansAndFollowAdapter.loadMoreFail();
        Toasty.error(getContext(), msg);
    }

    @Override
    public void onFollowSuccess(boolean isFollow, int position) {

    }

    @Override
    public void onFollowFailed(boolean isFollow, int position, String msg) {
        // Reverts the row: a failed follow (isFollow true) goes back to "-1", and a failed
        // unfollow goes back to "1".
        mMyFansAndFollowAdapter.getData().get(position).attenFlag = isFollow ? "-1" : "1";
        mMyFansAndFollowAdapter.notifyItemChanged(position);
    }

    @Override
    public void onUnFollowSuccess(int total, int position) {

    }

    @Override
    public void onUnFollowFailed(String msg) {
        Toasty.error(mSource, msg);
    }
}
