/*
 * Supplies the profile screen with user data, member data and statistics. User and member info are
 * read from the ACache object cache first; member info falls back to a network request when the
 * cache has none, while statistics are always fetched for the member number held in MemberInfoSP.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.model.StatisticsBean;
import com.garmelor.customer.me.mvp.view.MyView;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.model.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

public class MyPresenter extends BasePresenter<MyView> {

    public MyPresenter(MyView view) {
        super(view);
    }

    public void getUserInfo() {
        // Cached under "user_info"; the cast assumes that key holds a UserData.
        UserInfoBean.UserData userData = (UserInfoBean.UserData) ACache.get(getContext()).getAsObject("user_info");
        // With no cached user, any cached member info is cleared too, so a later getMemberInfo
        // goes to the network instead of reusing the old entry.
        if (userData == null) {
            ACache.get(getContext()).remove("member_info");
        }

        // Called even when userData is null, so the view must handle a null user.
        mView.setUserInfo(userData);
    }

    public void getMemberInfo() {
        MemberInfoBean memberInfoBean = (MemberInfoBean) ACache.get(getContext()).getAsObject("member_info");
        if (memberInfoBean != null) {
            mView.getMemberInfoSuccess(memberInfoBean);
        } else {
            HashMap<String, String> map = new HashMap<>();
            // The network result is passed to the view but not written back to the cache here.
            addDisposable(RetrofitUtil.create(ServiceApi.class).memberInfo(map), new ICallBack<MemberInfoBean>() {
                @Override
                public void onSuccess(MemberInfoBean memberInfo) {
                    mView.getMemberInfoSuccess(memberInfo);
                }

                @Override
                public void onFail(String e) {
                    mView.getMemberInfoFailed(e);
                }
            });
        }
    }

    public void getStatistics() {
        Map<String, Object> params = new HashMap<>();
        params.put("memberNo", MemberInfoSP.userNo.getValue());
        addDisposable(RetrofitUtil.create(ServiceApi.class)
                        .getStatistics(params),
                new ICallBack<StatisticsBean>() {
                    @Override
                    public void onSuccess(StatisticsBean data) {
                        mView.onGetStatisticsSuccess(data);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.onGetStatisticsFailed(msg);
                    }
                });
    }
}
