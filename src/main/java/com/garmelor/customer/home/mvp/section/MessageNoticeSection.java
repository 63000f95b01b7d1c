package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.MessageNoticeAdapter;
import com.garmelor.customer.home.mvp.model.MessageNoticeBean;
import com.garmelor.customer.home.mvp.model.MessagesStatisticalBean;
import com.garmelor.customer.model.TabEntity;
import com.garmelor.customer.home.mvp.presenter.MessagePresenter;
import com.garmelor.customer.home.mvp.view.MessageNoticeActivity;
import com.garmelor.customer.home.mvp.view.MessageNoticeDetailFragment;
import com.garmelor.customer.home.mvp.view.MessageNoticeView;
import com.garmelor.customer.main.mvp.view.FragmentShellActivity;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.view.SongCheLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed, paged message list with swipe refresh and load-more; tab 0 is type "1" and tab 1 is type
 * "2".
 */
public class MessageNoticeSection extends BaseSection<MessagePresenter> implements MessageNoticeView {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MessageNoticeAdapter mAdapter;
    private MessageNoticeActivity mSource;
    private String msg_type = "1";
    private List<MessageNoticeBean.MessageData> msgList = new ArrayList<>();
    private CommonTabLayout mTabMessageNotice;
    private String[] mTabArray;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int pageIndex = 1;
    private int listTotal;
    private static final int PAGE_SIZE = 10;

    public MessageNoticeSection(Object object) {
        super(object);
        mSource = (MessageNoticeActivity) object;
    }

    @Override
    public MessagePresenter onCreatePresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void initViews() {

        mTabArray = getContext().getResources().getStringArray(R.array.msg_tab);
        mTabMessageNotice = (CommonTabLayout) findView(R.id.tab_message_notice);


        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This is only the refresh spinner colour.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
        // The adapter is built here, so onCreatePresenter must already have run for mPresenter to
        // be set.
        mAdapter = new MessageNoticeAdapter(getContext(), mPresenter);
        // There is one tab per string in R.array.msg_tab; the switch in onTabSelect only handles
        // the first two.
        for (int i = 0; i < mTabArray.length; i++) {
            mTabEntities.add(new TabEntity(mTabArray[i], 0, 0));
        }
        mTabMessageNotice.setTabData(mTabEntities);
    }

    @Override
    protected void initEvents() {
        mTabMessageNotice.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        mSource.hideRightLayout();
                        msg_type = "1";
                        break;
                    case 1:
                        mSource.showRightLayout();
                        // The right-hand delete icon is shown only on the second tab.
                        mSource.setRightText("", false, true, R.mipmap.ic_delete, 0);
                        msg_type = "2";
                        break;
                    default:
                        break;
                }

                // Switching tabs always reloads page 1 of the new type.
                refresh(false, msg_type);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false, msg_type);

            }
        });
        //加载更多监听事件
        mAdapter.setEnableLoadMore(false);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new SongCheLoadMoreView());
        // This call must follow bindToRecyclerView, since it needs the bound RecyclerView.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {

                refresh(true, msg_type);

            }
        }, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                MessageNoticeBean.MessageData messageNoticeBean = mAdapter.getItem(position);
                mBundle.putSerializable("message_detail", messageNoticeBean);
                Intent intent = FragmentShellActivity.createIntent(getContext(), MessageNoticeDetailFragment.class, mBundle);
                startActivity(intent);
                // Opening an unread message (flag "1") asks the server to mark it read; a
                // successful response then reloads the list.
                if (messageNoticeBean != null && "1".equals(messageNoticeBean.messageFlag)) {
                    delteMsg("2", messageNoticeBean.id, "2", msg_type);
                }

            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setRefreshing(true);
        refresh(false, msg_type);
    }

    /**
     * Page numbers start at 1. A refresh resets to page 1, while load-more increments first and
     * onFailure rolls it back.
     */
    private void refresh(boolean isLoadMore, String msg_type) {   //刷新
        if (!isLoadMore) {
            pageIndex = 1;
            mAdapter.setEnableLoadMore(false);
        } else {
            pageIndex++;
        }
        showLoading();
        //获取消息统计、分类
        mPresenter.getMessagesStatistical(msg_type);
        mPresenter.getMessageList(pageIndex, PAGE_SIZE, msg_type, isLoadMore);
    }

    public void delteMsg(String deleteType, String id, String messageFlag,String messageType) {   //删除消息

        showLoading();
        mPresenter.deleteMessage(deleteType, id, messageFlag,messageType);

    }

    @Override
    public void onStatisticalSuccess(MessagesStatisticalBean result) {//获取消息统计
        if (result != null && result.data != null) {
            if (!TextUtils.isEmpty(result.data.unReadPublicNoticeTotal)) {
                // parseInt throws on non-numeric text. Each tab's count hides the other tab's
                // badge, so at most one badge stays shown.
                if ((Integer.parseInt(result.data.unReadPublicNoticeTotal)) <= 0) {
                    mTabMessageNotice.hideMsg(0);
                } else {
                    mTabMessageNotice.showDot(0);
                    mTabMessageNotice.showMsg(0, Integer.parseInt(result.data.unReadPublicNoticeTotal));
                    mTabMessageNotice.hideMsg(1);

                }
            } else {
                mTabMessageNotice.hideMsg(0);
            }
            if (!TextUtils.isEmpty(result.data.unReadMessageTotal)) {
                if ((Integer.parseInt(result.data.unReadMessageTotal)) <= 0) {
                    mTabMessageNotice.hideMsg(1);
                } else {
                    mTabMessageNotice.showDot(1);
                    mTabMessageNotice.showMsg(1, Integer.parseInt(result.data.unReadMessageTotal));
                    mTabMessageNotice.hideMsg(0);

                }
            } else {
                mTabMessageNotice.hideMsg(1);
            }

        }
    }

    @Override
    public void onStatisticalFailure(String message) {

    }

    @Override
    public void onSuccess(final MessageNoticeBean result, boolean isLoadMore) {//获取消息列表

        // The count arrives as a string and is read leniently, as PageUtil.handleAdapter does; null
        // or unreadable text counts as zero.
        Long count = ResolveFieldUtils.getInstance().castLong(result.count);
        listTotal = count == null ? 0 : count.intValue();
         hideLoading();

        if(listTotal<=0){
            View view = View.inflate(getContext(), R.layout.layout_empty, null);
            mAdapter.setEmptyView(view);
        }
        if (!isLoadMore) {
            mAdapter.setNewData(result.data);
        } else {
            mAdapter.addData(result.data);
            if (PageUtil.hasMorePage(listTotal, PAGE_SIZE, pageIndex)) {
                mAdapter.loadMoreComplete();
            } else {
                // isLoadMore is always true here, so loadMoreEnd is called with false.
                mAdapter.loadMoreEnd(!isLoadMore);
            }

        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(String message, boolean isloadMore) {
        hideLoading();
        Toasty.normal(getContext(), message);
        if (isloadMore) {
            // Undoing the increment means the next load-more retries the same page.
            pageIndex--;
            mAdapter.loadMoreFail();
            mAdapter.setEnableLoadMore(true);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void deletMsgSucces(StringBean baseBean) {//删除某条消息

        hideLoading();
        // The list is cleared first, so the reload starts empty.
        mAdapter.getData().clear();
        refresh(false, msg_type);
        Toasty.normal(getContext(), baseBean.message);

    }

    @Override
    public void deletMsgFail(String message) {
        hideLoading();
        Toasty.normal(getContext(), message);

    }

    //计算各类消息未读的条数（未使用）
    private void resetIndicator(List<MessageNoticeBean.MessageData> msgList) {
        // If mTabMessageNotice is null, the call inside this guard throws NullPointerException.
        if (mTabMessageNotice == null || msgList == null) {
            mTabMessageNotice.hideMsg(1);
            return;
        }
        int total = 0;
        for (int i = 0; i < msgList.size(); i++) {
            if ("1".equals(msgList.get(i).messageFlag)) {
                total = total + 1;
            }

        }
        if (total == 0) {
            mTabMessageNotice.hideMsg(0);
        } else {
            switch (msg_type) {
                case "1":
                    mTabMessageNotice.showDot(0);

                    mTabMessageNotice.showMsg(0, total);

                    mTabMessageNotice.hideMsg(1);
                    break;

                case "2":
                    mTabMessageNotice.showDot(1);

                    mTabMessageNotice.showMsg(1, total);

                    mTabMessageNotice.hideMsg(0);
                    break;
                default:
                    break;

            }
        }
    }
}
