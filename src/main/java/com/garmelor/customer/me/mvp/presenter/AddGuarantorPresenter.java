/*
 * Presenter that sends guarantor data to the server through ServiceApi and relays the results to
 * AddGuarantorView. Each public method builds a string map of form fields and passes the Retrofit
 * observable with an ICallBack to addDisposable, so the request is tracked by BasePresenter. Each
 * callback forwards success or failure to its own pair of view methods.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.AddGuarantorView;
import com.garmelor.customer.model.GuarantorInfoBean;

import java.util.HashMap;
import java.util.Map;

public class AddGuarantorPresenter extends BasePresenter<AddGuarantorView>{


    public AddGuarantorPresenter(AddGuarantorView iView) {
        super(iView);
    }

    /**
     * Submits a new guarantor for the given loan. All four values go into the map exactly as
     * passed, with no emptiness or format checks.
     */
    public void addGuarantee(String loanNo,String guaPersonName,String guaPersonMobile,String guaRelation) {
        Map<String, String> map = new HashMap<>();
        map.put("loanNo",loanNo);
        map.put("guaPersonName",guaPersonName);
        map.put("guaPersonMobile",guaPersonMobile);
        map.put("guaRelation",guaRelation);

        addDisposable(RetrofitUtil.create(ServiceApi.class).loanGuaranteeAdd(map), new ICallBack<StringBean>() {
            @Override
            public void onSuccess(StringBean jsonBeans) {
                mView.onSuccess(jsonBeans);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onFailure(errorMsg);
            }
        });
    }

    /**
     * Fetches the guarantor details for one loan. Results go to the separate onGuarantorInfo
     * callbacks, so the view can tell them apart from the results of addGuarantee.
     */
    public void loansLoanGuarantee(String loanNo) {
        Map<String, String> map = new HashMap<>();
        map.put("loanNo",loanNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class).loansLoanGuarantee(map), new ICallBack<GuarantorInfoBean>() {
            @Override
            public void onSuccess(GuarantorInfoBean jsonBeans) {
                mView.onGuarantorInfoSuccess(jsonBeans);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onGuarantorInfoFailure(errorMsg);
            }
        });
    }

}
