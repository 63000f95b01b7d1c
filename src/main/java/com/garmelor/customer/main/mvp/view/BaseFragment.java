/*
 * Base fragment that tracks the activity it is attached to and reacts to session expiry through a
 * bus subscriber. Both onAttach overloads store the attaching activity, so either lifecycle path
 * sets notnullActivity.
 */
package com.garmelor.customer.main.mvp.view;

import android.app.Activity;
import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.customer.util.ServiceUtil;

public abstract class BaseFragment extends com.garmelor.basecore.mvp.BaseFragment {

    /**
     * Set in onAttach and never reset in this class, so it keeps the last attached activity after
     * detach.
     */
    private Activity notnullActivity;

    public Activity getNotnullActivity() {
        return notnullActivity;
    }

    /**
     * On session expiry, removes cached user and member info, then posts an empty UserInfoBean so
     * listeners refresh. The login screen opens last.
     */
    @Subscribe
    public void onSessionOverDueCallBack(RxEvent event) {
        // Events with any other code are ignored.
        if (Config.Http.CODE_SESSION_OVERDUE.equals(event.getCode())) {
            //登录信息清除
            ACache.get(getActivity()).remove("user_info");
            ACache.get(getActivity()).remove("member_info");
            MemberInfoSP.instance.clear();
            RxBus.get().post(new UserInfoBean());

            ServiceUtil.toLogin(getActivity());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the attaching Context is an Activity. Any other Context would throw
        // ClassCastException here.
        notnullActivity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        notnullActivity = activity;
    }
}
