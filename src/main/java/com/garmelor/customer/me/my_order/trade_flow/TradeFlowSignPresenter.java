/*
 * Sends the contract-signing request for the trade-flow screen and passes the outcome back to the
 * view. signContract sends an empty parameter map to the loan-contract endpoint and registers the
 * call with the presenter's disposable tracking. It routes the returned bean to onSignSuccess, or
 * the error text to onSignFailure.
 */
package com.garmelor.customer.me.my_order.trade_flow;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.model.ContractSigningBean;

import java.util.HashMap;

/**
 *
 * 描    述：交易流程签署合同
 */
public class TradeFlowSignPresenter extends BasePresenter<TradeFlowSignView> {

    public TradeFlowSignPresenter(TradeFlowSignView view) {
        super(view);
    }

    public void signContract(){
        HashMap<String, String > params = new HashMap<>();
        addDisposable(RetrofitUtil.create(ServiceApi.class).loansLoanContractCapital(params), new ICallBack<ContractSigningBean>() {
            @Override
            public void onSuccess(ContractSigningBean contractSigningBean) {
                mView.onSignSuccess(contractSigningBean);
            }

            @Override
            public void onFail(String error) {
                mView.onSignFailure(error);
            }
        });
    }

}
