/*
 * Presenter for an apply-confirm step. It loads loan details from a map that the caller builds and
 * submits the confirmed amount and term. Both requests go through ServiceApi and addDisposable,
 * and their results are reported to ApplyConfirmationView.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.ApplyConfirmationView;
import com.garmelor.customer.model.LoanOrderBean;

import java.util.HashMap;
import java.util.Map;

public class ApplyConfirmationPresenter extends BasePresenter<ApplyConfirmationView> {
    public ApplyConfirmationPresenter(ApplyConfirmationView iView) {
        super(iView);
    }

    /**
     * The caller owns the map's keys, and the map is passed to loansLoanDetail unchanged.
     */
    public void getLoanDetails(Map<String, String> map){
        addDisposable(RetrofitUtil.create(ServiceApi.class).loansLoanDetail(map), new ICallBack<LoanOrderBean>() {
            @Override
            public void onSuccess(LoanOrderBean jsonBeans) {
                // Drops the result when isViewAttach reports that no view is attached, so a late
                // response does not reach a screen that has gone.
                if (!isViewAttach())return;
                mView.onLoanDetailSuccess(jsonBeans );
            }

            @Override
            public void onFail(String errorMsg) {
                if (!isViewAttach())return;
                mView.onLoanDetailFailure(errorMsg);
            }
        });
    }

    /**
     * Sends the loan number, amount and term as strings under fixed keys; no parsing or range
     * check happens here.
     */
    public void applyConfirm(String loanNo,String applyAmt,String applyTerm){
        Map<String, String> map = new HashMap<>();
        map.put("loanNo",loanNo);
        map.put("applyAmt",applyAmt);
        map.put("applyTerm",applyTerm);
        addDisposable(RetrofitUtil.create(ServiceApi.class).applyConfirm(map), new ICallBack<StringBean>() {
            @Override
            public void onSuccess(StringBean jsonBeans) {
                mView.onApplySuccess(jsonBeans );
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onApplyFailure(errorMsg);
            }
        });
    }

}
