/*
 * Base presenter for content lists that sends like, follow, collect and delete requests for one
 * item and reports each outcome through hooks that subclasses implement. Each request builds a
 * one-entry parameter map and uses isPositive to pick the add or undo endpoint. It then hands the
 * observable and a callback to addDisposable from BasePresenter. The callbacks pass back
 * isPositive and the list position unchanged, so a subclass can update the right row without
 * keeping its own state. Like and follow also broadcast a refresh_statistic event on success;
 * collect and delete do not.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.api.ServiceApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public abstract class CategoryPresenter<V extends IController.IView> extends BasePresenter<V> {

    public CategoryPresenter(V view) {
        super(view);
    }

    /**
     * Default no-op; subclasses that show deletions override this and onDeleteFailed, while the
     * collect, like and follow hooks are abstract and must be implemented, even with empty bodies.
     */
    protected void onDeleteSuccess(int position) {
    }

    protected void onDeleteFailed(String msg) {
    }

    protected abstract void onCollectSuccess(boolean isPositive, int position);

    protected abstract void onCollectFailed(boolean isPositive, int position, String message);

    protected abstract void onLikeSuccess(boolean isPositive, int position);

    protected abstract void onLikeFailed(boolean isPositive, int position, String msg);

    protected abstract void onFollowSuccess(boolean isPositive, int position);

    protected abstract void onFollowFailed(boolean isPositive, int position, String msg);

    /**
     * isPositive true calls like and false calls dislike; position is only echoed to the hooks and
     * never sent to the server.
     */
    public void like(final String publishNo, final boolean isPositive, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("publishNo", publishNo);
        Observable<BaseBean> observable;
        if (isPositive) {
            observable = RetrofitUtil.create(ServiceApi.class).like(map);
        } else {
            observable = RetrofitUtil.create(ServiceApi.class).dislike(map);
        }
        addDisposable(observable, new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                onLikeSuccess(isPositive, position);
                // Posted only after a successful call, so statistic listeners never see a change
                // the server rejected.
                RxBus.get().post(new RxEvent("refresh_statistic"));
            }

            @Override
            public void onFail(String errorMsg) {
                onLikeFailed(isPositive, position, errorMsg);
            }
        });
    }

    /**
     * Same shape as like, keyed by the target member instead of the publication: true follows,
     * false calls disfollow.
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
                onFollowSuccess(isPositive, position);
                RxBus.get().post(new RxEvent("refresh_statistic"));
            }

            @Override
            public void onFail(String errorMsg) {
                onFollowFailed(isPositive, position, errorMsg);
            }
        });
    }

    /**
     * Has no undo branch; the publication is identified only by publishNo, and position is echoed
     * to onDeleteSuccess.
     */
    public void delete(String publishNo, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("publishNo", publishNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class).deleteArticleOrVideo(map), new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                onDeleteSuccess(position);
            }

            @Override
            public void onFail(String errorMsg) {
                onDeleteFailed(errorMsg);
            }
        });
    }

    /**
     * True collects and false calls discollect; unlike like and follow, success posts no
     * refresh_statistic event.
     */
    public  void  collect(String publishNo, final boolean isPositive,  final int position){
        Map<String, Object> map = new HashMap<>();
        map.put("publishNo", publishNo);
        Observable<BaseBean> observable;
        if(isPositive){
            observable = RetrofitUtil.create(ServiceApi.class).collect(map);
        }else{
            observable = RetrofitUtil.create(ServiceApi.class).discollect(map);
        }
        addDisposable(observable, new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                onCollectSuccess(isPositive, position);
            }

            @Override
            public void onFail(String errorMsg) {
                onCollectFailed(isPositive,position,errorMsg);
            }
        });
    }

}
