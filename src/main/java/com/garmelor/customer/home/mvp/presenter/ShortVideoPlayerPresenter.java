/*
 * Sends the short-video player's network requests and routes each outcome back to a
 * ShortVideoPlayerView. Every method builds a request and hands it, with an ICallBack, to
 * addDisposable from BasePresenter. That callback then calls the matching success or failure
 * method on mView. Follow, like and collect each use one boolean to choose between an endpoint and
 * its undo endpoint, and pass that boolean back so the view knows which action finished.
 * Successful follow and like changes also post a "refresh_statistic" RxEvent on the RxBus so other
 * subscribers can react.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.SongCheCircleDetailBean;
import com.garmelor.customer.home.mvp.view.ShortVideoPlayerView;

import java.util.HashMap;
import java.util.Map;

public class ShortVideoPlayerPresenter extends BasePresenter<ShortVideoPlayerView> {
    public ShortVideoPlayerPresenter(ShortVideoPlayerView view) {
        super(view);
    }

    /**
     * Fetches the detail by publishNo and passes the whole SongCheCircleDetailBean to the view, or
     * the failure message if the call fails.
     */
    public void getInfo(String publishNo){
        addDisposable(RetrofitUtil.create(ServiceApi.class).getArticleDetail(publishNo), new ICallBack<SongCheCircleDetailBean>() {
            @Override
            public void onSuccess(SongCheCircleDetailBean data) {
                mView.getInfoSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                mView.getInfoFailed(failMsg);
            }
        });
    }

    public void follow(final String toMember, final boolean isPositive, final int position){
        Map<String,Object> map = new HashMap<>();
        map.put("toMember",toMember);
        // isPositive selects follow or disfollow with the same body. For example, follow("u1",
        // false, 3) sends {"toMember": "u1"} to disfollow and on success calls
        // onFollowSuccess(false, 3). position is never sent; it is only carried back to the view.
        addDisposable(isPositive ? RetrofitUtil.create(ServiceApi.class).follow(map)
                : RetrofitUtil.create(ServiceApi.class).disfollow(map), new ICallBack() {
            @Override
            public void onSuccess(BaseBean data) {
                mView.onFollowSuccess(isPositive,position);
                // The event is posted only on success and after the view is told, so a failed
                // follow sends no event to listeners.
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

    public void collect(String publishNo, final boolean isPositive) {
        Map<String,Object> map = new HashMap<>();
        map.put("publishNo",publishNo);
        // Unlike follow and like, a collect change posts no RxEvent.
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

            // A failed play count is only logged, and the view gets no failure call.
            @Override
            public void onFail(String failMsg) {
                LogUtils.w("增加播放量失败！");
            }
        });
    }

}
