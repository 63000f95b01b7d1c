/*
 * Presenter that loads the member's bank card list and member info for BankCardView. Each call
 * posts a map through ServiceApi and registers it with addDisposable, then routes the result to
 * its own success and failure methods on the view.
 */
package com.garmelor.customer.me.mvp.presenter;

import android.text.TextUtils;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.BankCardView;
import com.garmelor.customer.model.BankCardBean;
import com.garmelor.customer.model.MemberInfoBean;

import java.util.HashMap;
import java.util.Map;

public class BankCardPresenter extends BasePresenter<BankCardView> {
    public BankCardPresenter(BankCardView iView) {
        super(iView);
    }

    public void getBankCardsList(String bankCardType) {
        Map<String, String> map = new HashMap<>();

        // A null or empty type leaves the key out entirely, so the request carries no bankCardType
        // field. For example, passing "" sends an empty map.
        if(!TextUtils.isEmpty(bankCardType)){
            map.put("bankCardType", bankCardType);
        }

        addDisposable(RetrofitUtil.create(ServiceApi.class).banksList(map), new ICallBack<BankCardBean>() {
            @Override
            public void onSuccess(BankCardBean jsonBeans) {
                mView.onSuccess(jsonBeans);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onFailure(errorMsg);
            }
        });
    }

    public void getMemberInfo() {
        // memberInfo takes no parameters here, so an empty map is sent.
        HashMap<String, String> map = new HashMap<>();

        addDisposable(RetrofitUtil.create(ServiceApi.class).memberInfo(map), new ICallBack<MemberInfoBean>() {
            @Override
            public void onSuccess(MemberInfoBean jsonBeans) {
                mView.onMemberInfoSuccess(jsonBeans);
            }

            @Override
            public void onFail(String msg) {
                mView.onMemberInfoFailure(msg);
            }
        });

    }

}
