/*
 * Presenter for a comment's reply thread: paging through replies, following or unfollowing
 * authors, liking comments and replies, and posting a reply. Each request is registered through
 * addDisposable, and its result goes to a matching ReplyCommentView callback. Callers pass a list
 * position that is handed back unchanged, so the view knows which row to update. Successful follow
 * changes also post "refresh_statistic" on RxBus.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.ReplyCommentBean;
import com.garmelor.customer.home.mvp.view.ReplyCommentView;

import java.util.HashMap;
import java.util.Map;

public class ReplyCommentPresenter extends BasePresenter<ReplyCommentView> {

    public ReplyCommentPresenter(ReplyCommentView mView) {
        super(mView);
    }

    /**
     * An empty seqNum requests the first page. A non-empty seqNum is sent with pageFlag -1 as the
     * cursor for the next page. Both callbacks repeat the same emptiness test, so first-page and
     * load-more results reach separate view methods.
     */
    public void getReplyList(String commentNo, String seqNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentNo", commentNo);
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(seqNum)) {
            params.put("seqNum", seqNum);
            params.put("pageFlag", -1);
        }
        addDisposable(RetrofitUtil.create(ServiceApi.class).getReplys(params), new ICallBack<ReplyCommentBean>() {
            @Override
            public void onSuccess(ReplyCommentBean replyCommentBean) {
                if (TextUtils.isEmpty(seqNum)) {
                    mView.getReplyListSuccess(replyCommentBean);
                } else {
                    //seqNum不为空时为加载更多
                    mView.getReplyListMoreSuccess(replyCommentBean);
                }

            }

            @Override
            public void onFail(String s) {
                if (TextUtils.isEmpty(seqNum)) {
                    mView.getReplyListFailed(s);
                } else {
                    //加载更多失败的回调
                    mView.getReplyListMoreFailed(s);
                }
            }
        });
    }

    /**
     * isPositive picks between the follow and disfollow endpoints with the same params. The flag
     * is echoed back so the view knows which action finished.
     */
    public void follow(String toMember, final boolean isPositive, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("toMember", toMember);
        addDisposable(isPositive ? RetrofitUtil.create(ServiceApi.class).follow(params) :
                RetrofitUtil.create(ServiceApi.class).disfollow(params), new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.onFollowSuccess(isPositive, position);
                RxBus.get().post(new RxEvent("refresh_statistic"));
            }

            @Override
            public void onFail(String s) {
                mView.onFollowFailed(isPositive, position, s);
            }
        });
    }

    /**
     * Same request as follow, but the results go to the reply-author callbacks, so the view can
     * tell a followed reply author from a followed comment author.
     */
    public void followReply(String replyMemberNo, final boolean isPositive, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("toMember", replyMemberNo);
        addDisposable(isPositive ? RetrofitUtil.create(ServiceApi.class).follow(params) :
                RetrofitUtil.create(ServiceApi.class).disfollow(params), new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.onFollowReplySuccess(isPositive, position);
                RxBus.get().post(new RxEvent("refresh_statistic"));
            }

            @Override
            public void onFail(String s) {
                mView.onFollowReplyFailed(isPositive, position, s);
            }
        });
    }

    /**
     * The position is not sent to the server; it only comes back with the result.
     */
    public void likeComment(String commentNo, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentNo", commentNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class).likeComment(params), new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.onLikeCommentSuccess(baseBean, position);
            }

            @Override
            public void onFail(String s) {
                mView.onLikeCommentFailed(s, position);
            }
        });
    }

    /**
     * Like likeComment, but it is keyed by replyNo and reports through the reply-like callbacks.
     */
    public void likeReply(String replyNo, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("replyNo", replyNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class).likeReply(params), new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.onLikeReplySuccess(baseBean, position);
            }

            @Override
            public void onFail(String s) {
                mView.onLikeReplyFailed(s, position);
            }
        });
    }

    /**
     * Posts the reply text under commentNo. The list is not reloaded here; that is left to the
     * view's onReplySuccess.
     */
    public void reply(String replyComment, String commentNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("replyComment", replyComment);
        params.put("commentNo", commentNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class).addReply(params), new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.onReplySuccess(baseBean);
            }

            @Override
            public void onFail(String s) {
                mView.onReplyFailed(s);
            }
        });
    }
}
