/*
 * Sends comment requests for one publication and routes each result to the CommentListView:
 * posting a comment, loading comments page by page, liking a comment and following its author. The
 * same getComments call serves the first page and later pages; an empty seqNum marks the first
 * page and decides which view callbacks fire. Follow repeats the base list presenter's follow,
 * calling the view directly and posting refresh_statistic on success.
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
import com.garmelor.customer.home.mvp.model.CommentBean;
import com.garmelor.customer.home.mvp.view.CommentListView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CommentListPresenter extends BasePresenter<CommentListView> {
    public CommentListPresenter(CommentListView iView) {
        super(iView);
    }

    public void addComment(String publishNo, String imgs, String comment) {
        Map<String, Object> map = new HashMap<>();
        map.put("publishNo", publishNo);
        // Pictures are sent only when imgs is non-empty, so a text-only comment omits
        // addCommentPics entirely.
        if (!TextUtils.isEmpty(imgs))
            map.put("addCommentPics", imgs);
        map.put("comment", comment);
        addDisposable(RetrofitUtil.create(ServiceApi.class).addComment(map), new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.onAddCommentSuccess(baseBean);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onAddCommentFailed(errorMsg);
            }
        });
    }

    public void getComments(final String seqNum, int pageSize, String publishNo) {
        Map<String, Object> map = new HashMap<>();
        // A seqNum adds both seqNum and pageFlag -1 to the request; without one, only pageSize and
        // publishNo are sent.
        if (!TextUtils.isEmpty(seqNum)) {
            map.put("seqNum", seqNum);
            map.put("pageFlag", -1);
        }
        map.put("pageSize", pageSize);
        map.put("publishNo", publishNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class).getCommentsByPublishNo(map), new ICallBack<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean) {
                // seqNum is final so the callback can tell a first load from a load-more: null or
                // empty goes to the first-page callbacks, anything else to the More callbacks.
                if (TextUtils.isEmpty(seqNum))
                    mView.onGetCommentSuccess(commentBean);
                else
                    mView.onGetCommentMoreSuccess(commentBean);
            }

            @Override
            public void onFail(String errorMsg) {
                if (TextUtils.isEmpty(seqNum))
                    mView.onGetCommentFailed(errorMsg);
                else
                    mView.onGetCommentMoreFailed(errorMsg);
            }
        });
    }

    /**
     * position is not sent; it is only handed back so the view can update the liked row.
     */
    public void likeComment(final String commentNo, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("commentNo", commentNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class).likeComment(map), new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.onLikeCommentSuccess(baseBean,position);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onLikeCommentFailed(errorMsg,position);
            }
        });
    }

    /**
     * True calls follow and false calls disfollow for toMember; both outcomes echo isPositive and
     * position to the view.
     */
    public void follow(final String toMember, final boolean isPositive, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("toMember", toMember);
        Observable<BaseBean> observable;
        if (isPositive) {
            observable = RetrofitUtil.create(ServiceApi.class).follow(map);
        } else {
            observable = RetrofitUtil.create(ServiceApi.class).disfollow(map);
        }
        addDisposable(observable, new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.onFollowSuccess(isPositive, position);
                RxBus.get().post(new RxEvent("refresh_statistic"));
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onFollowFailed(isPositive, position, errorMsg);
            }
        });
    }
}
