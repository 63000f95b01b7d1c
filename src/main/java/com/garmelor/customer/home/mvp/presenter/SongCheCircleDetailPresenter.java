/*
 * Serves a detail page for a SongCheCircleDetailView. It loads the article detail, posts and pages
 * comments, and likes comments. It also follows the author and likes or collects the publication.
 * Every method sends one request through addDisposable from BasePresenter and reports the outcome
 * to mView through a method named for the action. Toggle-style calls choose an endpoint or its
 * undo endpoint from one isPositive flag and pass that flag back to the view. Follow and like
 * successes post a "refresh_statistic" RxEvent on RxBus; collect and comment actions do not.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.CommentBean;
import com.garmelor.customer.home.mvp.model.SongCheCircleDetailBean;
import com.garmelor.customer.home.mvp.view.SongCheCircleDetailView;

import java.util.HashMap;
import java.util.Map;

public class SongCheCircleDetailPresenter extends BasePresenter<SongCheCircleDetailView> {
    public SongCheCircleDetailPresenter(SongCheCircleDetailView view) {
        super(view);
    }

    /**
     * 获取详情页HTML代码和猜您喜欢的内容
     * @param publishNo
     */
    public void getHTMLAndGuessYouLike(String publishNo) {
        // Uses the same getArticleDetail endpoint as ShortVideoPlayerPresenter.getInfo, and the
        // whole bean goes to the view.
        addDisposable(RetrofitUtil.create(ServiceApi.class).getArticleDetail(publishNo), new ICallBack<SongCheCircleDetailBean>() {
            @Override
            public void onSuccess(SongCheCircleDetailBean data) {
                mView.onGetHTMLAndGuessYouLikeSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                mView.onGetHTMLAndGuessYouLikeFailed(failMsg);
            }
        });
    }

    /**
     * 添加评论
     * @param publishNo
     * @param addCommentPics 为空时不传
     * @param comment
     */
    public void addComment(String publishNo, String addCommentPics, String comment){
        Map<String,Object> map = new HashMap<>();
        map.put("publishNo",publishNo);
        // The addCommentPics key is left out when the string is null or empty, so a text-only
        // comment sends just publishNo and comment.
        if (!TextUtils.isEmpty(addCommentPics))
        map.put("addCommentPics",addCommentPics);
        map.put("comment",comment);
        // The raw ICallBack means onSuccess receives the plain BaseBean, which is passed unchanged
        // to the view.
        addDisposable(RetrofitUtil.create(ServiceApi.class).addComment(map), new ICallBack() {
            @Override
            public void onSuccess(BaseBean data) {
                mView.onAddCommentSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                mView.onAddCommentFailed(failMsg);
            }
        });
    }

    /**
     * 获取评论列表
     * @param seqNum
     * @param pageSize
     * @param publishNo
     */
    public void getComments(String seqNum, int pageSize, String publishNo) {
        Map<String,Object> map = new HashMap<>();
        // Paging works as in the category lists: with no seqNum the first page is requested, and
        // with one, seqNum and pageFlag -1 are added. Unlike those lists, first and later pages
        // both go to the same onGetCommentSuccess, so the view must tell them apart itself.
        if (!TextUtils.isEmpty(seqNum)){
            map.put("seqNum",seqNum);
            map.put("pageFlag",-1);
        }
        map.put("pageSize",pageSize);
        map.put("publishNo",publishNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class).getCommentsByPublishNo(map), new ICallBack<CommentBean>() {
            @Override
            public void onSuccess(CommentBean data) {
                mView.onGetCommentSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                mView.onGetCommentFailed(failMsg);
            }
        });
    }

    /**
     * 关注/取消关注用户
     * @param toMember
     * @param isPositive
     */
    public void follow(final String toMember, final boolean isPositive) {
        Map<String,Object> map = new HashMap<>();
        map.put("toMember",toMember);
        // Overload for a single author: the view gets only the flag, with no position.
        addDisposable(isPositive ? RetrofitUtil.create(ServiceApi.class).follow(map)
                : RetrofitUtil.create(ServiceApi.class).disfollow(map), new ICallBack() {
            @Override
            public void onSuccess(BaseBean data) {
                mView.onFollowSuccess(isPositive);
                RxBus.get().post(new RxEvent("refresh_statistic"));
            }

            @Override
            public void onFail(String failMsg) {
                mView.onFollowFailed(isPositive,failMsg);
            }
        });
    }

    /**
     * Overload for a list row: position is never sent to the server, only handed back to the view.
     * On success toMember is handed back too, but on failure only position and the message are.
     */
    public void follow(final String toMember, final boolean isPositive, final int position) {
        Map<String,Object> map = new HashMap<>();
        map.put("toMember",toMember);
        addDisposable(isPositive ? RetrofitUtil.create(ServiceApi.class).follow(map)
                : RetrofitUtil.create(ServiceApi.class).disfollow(map), new ICallBack() {
            @Override
            public void onSuccess(BaseBean data) {
                mView.onFollowSuccess(isPositive,position,toMember);
                RxBus.get().post(new RxEvent("refresh_statistic"));
            }

            @Override
            public void onFail(String failMsg) {
                mView.onFollowFailed(isPositive,position,failMsg);
            }
        });
    }

    public void like(String publishNo, final boolean isPositive) {
        Map<String,Object> map = new HashMap<>();
        map.put("publishNo",publishNo);
        // isPositive picks like or dislike. For example, like("p1", true) sends {"publishNo":
        // "p1"} to like, and on success calls onLikeSuccess(true) and then posts the RxEvent.
        addDisposable(isPositive ? RetrofitUtil.create(ServiceApi.class).like(map)
                : RetrofitUtil.create(ServiceApi.class).dislike(map), new ICallBack() {
            @Override
            public void onSuccess(BaseBean data) {
                mView.onLikeSuccess(isPositive);
                RxBus.get().post(new RxEvent("refresh_statistic"));
            }

            @Override
            public void onFail(String failMsg) {
                mView.onLikeFailed(isPositive,failMsg);
            }
        });
    }

    /**
     * 点赞评论
     * @param commentNo
     * @param position
     */
    public void likeComment(String commentNo,final int position) {
        Map<String,Object> map = new HashMap<>();
        map.put("commentNo",commentNo);
        // There is no undo flag here: the one likeComment endpoint is always called. position is
        // passed back with the result bean on success and with the failure message on failure.
        addDisposable(RetrofitUtil.create(ServiceApi.class).likeComment(map), new ICallBack() {
            @Override
            public void onSuccess(BaseBean data) {
                mView.onLikeCommentSuccess(data,position);
            }

            @Override
            public void onFail(String failMsg) {
                mView.onLikeCommentFailed(failMsg,position);
            }
        });
    }

    public void collect(String publishNo, final boolean isPositive) {
        Map<String,Object> map = new HashMap<>();
        map.put("publishNo",publishNo);
        // Collect and discollect share one body; the view hears the outcome, but no RxEvent is
        // posted.
        addDisposable(isPositive ? RetrofitUtil.create(ServiceApi.class).collect(map)
                : RetrofitUtil.create(ServiceApi.class).discollect(map), new ICallBack() {
            @Override
            public void onSuccess(BaseBean data) {
                mView.onCollectSuccess(isPositive);
            }

            @Override
            public void onFail(String failMsg) {
                mView.onCollectFailed(isPositive,failMsg);
            }
        });
    }

    public void addPlayCount(String publishNo,String viewUserNo){
        Map<String,Object> map = new HashMap<>();
        map.put("publishNo",publishNo);
        map.put("viewUserNo",viewUserNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class).addPlayCount(map), new ICallBack() {
            @Override
            public void onSuccess(BaseBean data) {
                LogUtils.d("增加播放量成功！");
                mView.onAddVisitSuccess();
            }

            // A failed play count is only logged, so the view never learns of it;
            // onAddVisitSuccess is its only callback from this request.
            @Override
            public void onFail(String failMsg) {
                LogUtils.w("增加播放量失败！");
            }
        });
    }
}
