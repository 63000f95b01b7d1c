/*
 * Fetches paged lists of fans or followed users from the server and toggles following a member.
 * getData builds one parameter map for both lists and uses seqNum to tell a first load from a
 * load-more, routing each response to the matching view callback. follow chooses the follow or
 * unfollow endpoint, and on success broadcasts a refresh_statistic event on RxBus so other screens
 * can reload their counts.
 */
package com.garmelor.customer.me.mvp.presenter;

import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.model.MyFansAndFollowBean;
import com.garmelor.customer.me.mvp.view.MyFansAndFollowView;

import java.util.HashMap;
import java.util.Map;

public class MyFansAndFollowPresenter extends BasePresenter<MyFansAndFollowView> {

    public MyFansAndFollowPresenter(MyFansAndFollowView view) {
        super(view);
    }

    /**
     * type must be "fans" or "follow"; any other value sends no request and calls no view method.
     * pageSize is always sent.
     */
    public void getData(String himUserCode, String type, final String seqNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        // An empty or null himUserCode is left out of the request entirely.
        if (!TextUtils.isEmpty(himUserCode)) {
            map.put("himUserCode", himUserCode);
        }

        // A non-empty seqNum marks a load-more: it is sent together with pageFlag -1, and the
        // callbacks below route to the load-more methods. Empty or null means a first page, sent
        // without either key.
        if (!TextUtils.isEmpty(seqNum)) {
            map.put("seqNum", seqNum);
            map.put("pageFlag", -1);
        }
        map.put("pageSize", pageSize);

        if ("fans".equals(type)) {
            addDisposable(RetrofitUtil.create(ServiceApi.class).getFans(map), new ICallBack<MyFansAndFollowBean>() {
                @Override
                public void onSuccess(MyFansAndFollowBean baseBean) {
                    // Same seqNum test as when the map was built, so the request and its callback
                    // always agree on first load versus load-more.
                    if (TextUtils.isEmpty(seqNum)) {
                        mView.onGetFansSuccess(baseBean);
                    } else {
                        mView.onLoadMoreFansSuccess(baseBean);
                    }
                }

                @Override
                public void onFail(String e) {
                    if (TextUtils.isEmpty(seqNum)) {
                        mView.onGetFansFailed(e);
                    } else {
                        mView.onLoadMoreFansFailed(e);
                    }
                }
            });
        } else if ("follow".equals(type)) {
            addDisposable(RetrofitUtil.create(ServiceApi.class).getFollow(map), new ICallBack<MyFansAndFollowBean>() {
                @Override
                public void onSuccess(MyFansAndFollowBean baseBean) {
                    if (TextUtils.isEmpty(seqNum)) {
                        mView.onGetFollowSuccess(baseBean);
                    } else {
                        mView.onLoadMoreFollowSuccess(baseBean);
                    }
                }

                @Override
                public void onFail(String e) {
                    if (TextUtils.isEmpty(seqNum)) {
                        mView.onGetFollowFailed(e);
                    } else {
                        mView.onLoadMoreFollowFailed(e);
                    }
                }
            });
        }
    }


    /**
     * isPositive true follows toMember and false unfollows; position is passed back untouched so
     * the view can update that row.
     */
    public void follow(String toMember, boolean isPositive, final int position) {
        Map<String, Object> map = new HashMap();
        map.put("toMember", toMember);
        if (isPositive) {
            addDisposable(RetrofitUtil.create(ServiceApi.class).follow(map), new ICallBack() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    mView.onFollowSuccess(isPositive, position);
                    // Posted only after a successful change; a failure posts nothing.
                    RxBus.get().post(new RxEvent("refresh_statistic"));
                }

                @Override
                public void onFail(String e) {
                    mView.onFollowFailed(isPositive, position, e);
                }
            });
        } else {
            addDisposable(RetrofitUtil.create(ServiceApi.class).disfollow(map), new ICallBack() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    mView.onFollowSuccess(isPositive, position);
                    RxBus.get().post(new RxEvent("refresh_statistic"));
                }

                @Override
                public void onFail(String e) {
                    mView.onFollowFailed(isPositive, position, e);
                }
            });
        }
    }
}
