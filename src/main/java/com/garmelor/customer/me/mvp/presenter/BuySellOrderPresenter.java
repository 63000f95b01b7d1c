/*
 * Presenter that fetches the user's loan orders filtered by orderType for LoanOrderView. It also
 * offers a helper that switches three tab views on or off together.
 */
package com.garmelor.customer.me.mvp.presenter;

import android.widget.TextView;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.LoanOrderView;
import com.garmelor.customer.model.LoanOrderBean;

import java.util.HashMap;
import java.util.Map;

public class BuySellOrderPresenter extends BasePresenter<LoanOrderView> {
    public BuySellOrderPresenter(LoanOrderView iView) {
        super(iView);
    }

    /**
     * orderType is put into the map even when it is null or empty. Success and failure go to the
     * onLoanOrder callbacks.
     */
    public void getMyLoanOrder(String orderType) {
        Map<String, String> map = new HashMap<>();
        map.put("orderType", orderType);
        addDisposable(RetrofitUtil.create(ServiceApi.class).loansLoanMy(map), new ICallBack<LoanOrderBean>() {
            @Override
            public void onSuccess(LoanOrderBean jsonBeans) {
                mView.onLoanOrderSuccess(jsonBeans);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onLoanOrderFailure(errorMsg);
            }
        });
    }

    /**
     * Gives all three views the same enabled state; a null view argument would throw
     * NullPointerException.
     */
    public void enable(TextView mTvToPutOrder, TextView mTvOrderProgress, TextView mTvAll, boolean b) {
        mTvToPutOrder.setEnabled(b);
        mTvOrderProgress.setEnabled(b);
        mTvAll.setEnabled(b);
    }
}
