/*
 * Presenter for the nickname screen that wraps two ServiceApi calls. changeNick reports to the
 * attached view, and getMemberInfo hands its result to the caller's callback.
 */
package com.garmelor.customer.me.settings.nick;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.model.MemberInfoBean;

import java.util.HashMap;
import java.util.Map;

public class ChangeNickPresenter extends BasePresenter<ChangeNickView>{

    public ChangeNickPresenter(ChangeNickView iView) {
        super(iView);
    }

    //修改昵称
    public void changeNick(Map<String, String> requestParams) {
        // The call is registered through addDisposable, and each callback first checks
        // isViewAttach so a response after the view detaches is dropped instead of calling into
        // it.
        addDisposable(RetrofitUtil.create(ServiceApi.class).changeNick(requestParams), new ICallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    mView.changeNickSucc(data);
                }
            }
            @Override
            public void onFail(String errMsg) {
                if (isViewAttach()) {
                    mView.changeNickFail(errMsg);
                }
            }
        });
    }

    //请求用户原始数据
    public void getMemberInfo(ICallBack<MemberInfoBean> iCallBack) {
        Map<String, String> requestParams = new HashMap<>();
        // Sent with an empty parameter map; the callback goes to addDisposable unchanged, with no
        // view-attach check, so the caller's callback decides what happens on each outcome.
        addDisposable(RetrofitUtil.create(ServiceApi.class).memberInfo(requestParams), iCallBack);
    }
}
